/*
 * Single-constant enum giving one DEPS pilferage status, RESOLVED_WITH_EXCESS.
 */
package com.dortavik.zoom.common.enums;

public enum DEPSPilferageStatus {
  RESOLVED_WITH_EXCESS
}
