/*
 * Time ranges a performance dashboard can cover, fixed or CUSTOM.
 */
package com.dortavik.zoom.common.enums;

public enum PerformanceDashboardIntervalType {
    SEVEN_DAYS, ONE_MONTH, THREE_MONTHS, SIX_MONTHS, CUSTOM
}
