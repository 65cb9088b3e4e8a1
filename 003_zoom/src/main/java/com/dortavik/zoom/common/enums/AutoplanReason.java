/*
 * Enumerates the reasons an autoplan step can give for a CN. They include a full vehicle, pending
 * QC, a missed inbound connection, and combinations of green, alert or cat B flags.
 */
package com.dortavik.zoom.common.enums;

public enum AutoplanReason {
    // CN which are not recommended to be dispatched
    NOT_RECOMMENDED_CONSIGNMENT,
    GREEN_CN_AND_DONT_INCLUDE_GREEN,
    UNPLANNED_FROM_SAME_TRIP,
    QC_PENDING_AND_QC_PENDING_BLOCKED,
    VEHICLE_FULL,
    INCOMING_CN_BUT_INBOUND_CONNECTION_MISSED,
    CN_WITH_GREEN_AND_INCOMING,
    CN_WITH_GREEN_AND_ALERT,
    CN_WITH_CAT_B_AND_ALERT,
    CN_WITH_DAMAGE_PILFERAGE_ALERT,
    CN_WITH_MANIFEST_LOADED,
    CN_WITH_CAT_B,
    CN_WITH_ULTRA_RED
}
