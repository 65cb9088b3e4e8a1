/*
 * Lists the two special handling kinds: liquid handling and hazardous material.
 */
package com.dortavik.zoom.common.enums;

public enum VasType {
  LIQUID_HANDLING,
  HAZARDOUS_MATERIAL
}
