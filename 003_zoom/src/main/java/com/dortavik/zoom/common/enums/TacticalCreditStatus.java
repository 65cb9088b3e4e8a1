/*
 * On/off switch for tactical credit.
 */
package com.dortavik.zoom.common.enums;

public enum TacticalCreditStatus {
  ENABLED, DISABLED
}
