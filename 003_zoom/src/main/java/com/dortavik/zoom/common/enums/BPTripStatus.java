/*
 * Lists the trip states: new, enroute, arrived, end and deleted.
 */
package com.dortavik.zoom.common.enums;

public enum BPTripStatus {
    NEW,
    ENROUTE,
    ARRIVED,
    END,
    DELETED
}
