/*
 * Names the kinds of vehicle a pickup can be made with.
 */
package com.dortavik.zoom.common.enums;

public enum PickupVehicleType {

    FEEDER_VEHICLE,
    MARKET_VEHICLE,
    DORTAVIK_VEHICLE;
}
