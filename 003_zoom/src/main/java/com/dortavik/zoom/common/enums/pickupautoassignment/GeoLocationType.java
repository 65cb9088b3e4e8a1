/*
 * Names the kinds of geographic area: locality, pincode or city.
 */
package com.dortavik.zoom.common.enums.pickupautoassignment;

public enum GeoLocationType {
  LOCALITY,
  PINCODE,
  CITY
}
