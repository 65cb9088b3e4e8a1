/*
 * Names the length units the measurement helpers convert between.
 */
package com.dortavik.zoom.util.commons.enums;

public enum Unit {
  IN,
  CM,
  MM,
  FT;
}
