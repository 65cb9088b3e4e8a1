package com.dortavik.zoom.common.enums.depositslip;

/**
 * These statuses are maintained at the deposit slip level. The statuses indicate whether the
 * DS has been generated or cancelled
 */
public enum  DepositSlipStatus {
  CANCELLED,
  GENERATED
}
