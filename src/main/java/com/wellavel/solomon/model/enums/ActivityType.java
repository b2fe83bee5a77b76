/*
 * Fixed set of activity kinds, one for each kind of record that can be created.
 */
package com.wellavel.solomon.model.enums;

public enum ActivityType {
    CONTACT_CREATED, NOTE_CREATED, TASK_CREATED, DEAL_CREATED;
}
