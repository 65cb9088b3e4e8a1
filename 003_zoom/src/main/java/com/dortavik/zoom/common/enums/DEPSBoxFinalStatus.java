/*
 * Final outcomes recorded for a DEPS box, such as located or confirmed shortage.
 */
package com.dortavik.zoom.common.enums;

public enum DEPSBoxFinalStatus {
    LOCATED,
    CONFIRMED_SHORTAGE,
    CONFIRMED_EXCESS,
    WRONG_SCAN_CONFIRMED
}
