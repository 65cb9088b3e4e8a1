/*
 * Tells whether an FN location is given as an address or as a location.
 */
package com.dortavik.zoom.common.enums;

public enum FnLocationType {
  ADDRESS, LOCATION
}
