/*
 * The statuses a change log entry can hold: CREATED, PENDING, CONSUMED or CALCULATED.
 */
package com.dortavik.zoom.billing.enums.ChangeLog;

public enum ChangeLogStatus {
    CREATED, PENDING, CONSUMED, CALCULATED
}
