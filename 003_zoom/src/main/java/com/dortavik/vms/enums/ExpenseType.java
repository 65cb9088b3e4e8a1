package com.dortavik.vms.enums;

/**
 * How a vendor's or stock accumulator's expense is booked. No caller names a constant, so none is
 * declared.
 */
public enum ExpenseType {
}
