/*
 * Marks a change log entry as either a note or a discount.
 */
package com.dortavik.zoom.billing.enums.ChangeLog;

public enum ChangeLogType {
    NOTE, DISCOUNT
}
