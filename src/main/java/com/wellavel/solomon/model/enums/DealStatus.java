/*
 * The three states a deal can be in: still open, won or lost.
 */
package com.wellavel.solomon.model.enums;

public enum DealStatus {
    IN_PROGRESS, WON, LOST;
}
