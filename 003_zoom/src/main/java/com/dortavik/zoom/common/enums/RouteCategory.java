/*
 * Route categories: long haul or feeder.
 */
package com.dortavik.zoom.common.enums;

public enum RouteCategory {
    LONG_HAUL,
    FEEDER
}
