/*
 * Stock taker states, with the two constants DUMMY1 and DUMMY2.
 */
package com.dortavik.zoom.common.enums;

public enum StockTakerStatus {
    DUMMY1,
    DUMMY2
}
