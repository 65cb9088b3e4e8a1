/*
 * Six phase constants, BF to DF; declaration order sets their ordinals.
 */
package com.dortavik.zoom.common.enums.continuum;

public enum CCPhase {
  BF,
  PICKUP,
  TRIP,
  DHO,
  DELIVERY,
  DF
}
