/*
 * Distinguishes a location given by pincode from one given as a location entity.
 */
package com.dortavik.zoom.common.enums;

public enum LocationTypeV2 {
  PINCODE, LOCATION
}
