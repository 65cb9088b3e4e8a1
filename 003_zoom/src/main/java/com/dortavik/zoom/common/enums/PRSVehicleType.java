/*
 * Three vehicle kinds a PRS may be assigned.
 */
package com.dortavik.zoom.common.enums;

public enum PRSVehicleType {
    FEEDER_VEHICLE,
    MARKET_VEHICLE,
    DORTAVIK_VEHICLE;
}
