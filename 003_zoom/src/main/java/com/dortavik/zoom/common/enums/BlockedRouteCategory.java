/*
 * Two-value category marking a route as blocked or not blocked.
 */
package com.dortavik.zoom.common.enums;

public enum BlockedRouteCategory {
  NON_BLOCKED,
  BLOCKED
}
