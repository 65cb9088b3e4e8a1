/*
 * Enumerates location tags as bare constants with no extra behaviour.
 */
package com.dortavik.zoom.cpbsummary.enums;

public enum LocationTag {
  FROM_PINCODE,
  ASSUMED_SRC_BO,
  TS_SRC_BO,
  ASSUMED_SRC_PC,
  TS_PC,
  ASSUMED_DST_PC,
  ASSUMED_DST_BO,
  TS_DST_BO,
  TO_PINCODE,
  INTRACITY_PC,
  BF,
  DF
}
