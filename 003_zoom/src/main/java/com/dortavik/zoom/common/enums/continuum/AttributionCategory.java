/*
 * Nine plain attribution category constants with no fields or methods.
 */
package com.dortavik.zoom.common.enums.continuum;

public enum AttributionCategory {

    PICKUP_DELAYED, MISROUTE, TRIP_VENDOR_DELAY, OU_COOLING, TRIP_CANCEL,
    DISPATCH_PLANNING_ERROR, RECOVERY, CONSIGNOR_REQUESTED_HOLD, SPILL_OVER
}
