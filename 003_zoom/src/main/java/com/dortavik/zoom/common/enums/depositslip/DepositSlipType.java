/*
 * Tells digital deposit slips apart from manual ones.
 */
package com.dortavik.zoom.common.enums.depositslip;

public enum DepositSlipType {
  DIGITAL,
  MANUAL
}
