/*
 * Three document handover states: PENDING, PRESENT and MISSING.
 */
package com.dortavik.zoom.common.enums;

public enum DocumentHandoverStatus {
  PENDING, PRESENT, MISSING
}
