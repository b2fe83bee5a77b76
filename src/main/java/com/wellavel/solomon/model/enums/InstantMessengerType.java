/*
 * Category of an instant messaging handle: work, personal or other.
 */
package com.wellavel.solomon.model.enums;

public enum InstantMessengerType {
    WORK, PERSONAL, OTHER;
}
