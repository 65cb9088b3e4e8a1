/*
 * Sort direction for ordered results.
 */
package com.dortavik.zoom.common.enums;

public enum SortingOrder {
  ASCENDING, DESCENDING
}
