package com.dortavik.zoom.common.enums;

/**
 * Mail template kinds for pickup, trip dispatch and delivery events.
 */
public enum MailTemplateType {
    PICKUP_SCHEDULED,
    PICKUP_COMPELETED,
    TRIP_DISPATHCED,
    DELIVERY_SCHEDULED,
    DELIVERY_COMPLETED
}
