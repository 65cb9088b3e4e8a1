/*
 * Whether a stock check has been done or not.
 */
package com.dortavik.zoom.common.enums;

public enum StockCheckStatus {
    STOCK_CHECK_DONE,
    STOCK_CHECK_NOT_DONE
}
