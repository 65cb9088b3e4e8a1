/*
 * Table kinds: pincode or location.
 */
package com.dortavik.zoom.common.enums;

public enum TableType {
    PINCODE,
    LOCATION
}
