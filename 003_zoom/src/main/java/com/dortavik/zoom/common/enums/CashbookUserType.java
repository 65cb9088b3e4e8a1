/*
 * Which side a cashbook user belongs to: OU or finance.
 */
package com.dortavik.zoom.common.enums;

public enum CashbookUserType {
    OU,
    FINANCE
}
