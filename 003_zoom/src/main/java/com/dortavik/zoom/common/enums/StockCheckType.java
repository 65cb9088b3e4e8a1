/*
 * Whether a stock check is mandatory or non-mandatory.
 */
package com.dortavik.zoom.common.enums;

public enum StockCheckType {
    MANDATORY,
    NON_MANDATORY
}
