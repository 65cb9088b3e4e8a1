/*
 * Common type for the FieldName key enums; it redeclares toString, which every enum already
 * supplies.
 */
package com.dortavik.zoom.cpbsummary.enums;

public interface MapKey {
  @Override
  String toString();
}
