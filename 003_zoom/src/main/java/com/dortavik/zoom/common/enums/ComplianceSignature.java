/*
 * Outcomes of checking a signature: not present, not visible, or present and correct.
 */
package com.dortavik.zoom.common.enums;

/**
 * The compliance signature.
 *
 */
public enum ComplianceSignature {
  NOT_PRESENT,
  NOT_VISIBLE,
  PRESENT_AND_CORRECT
}
