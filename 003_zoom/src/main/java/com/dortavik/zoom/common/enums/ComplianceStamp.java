/*
 * Outcomes of checking a stamp, which add a half-stamped case to not present, not visible, and
 * present and correct.
 */
package com.dortavik.zoom.common.enums;

/**
 * The compliance stamp.
 *
 */
public enum ComplianceStamp {
  NOT_PRESENT,
  NOT_VISIBLE,
  HALF_STAMPED,
  PRESENT_AND_CORRECT
}
