/*
 * Names the pickup scan modes: scan only, scan and print, or none.
 */
package com.dortavik.zoom.common.enums;

public enum PickupScanType {

    SCAN,
    SCAN_AND_PRINT,
    NONE;
}
