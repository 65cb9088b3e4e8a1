/*
 * Cashbook collection states, either pending or deposited.
 */
package com.dortavik.zoom.common.enums;

public enum CashbookCollectionStatus {
    PENDING,
    DEPOSITED
}
