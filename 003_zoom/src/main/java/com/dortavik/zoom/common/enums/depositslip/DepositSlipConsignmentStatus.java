package com.dortavik.zoom.common.enums.depositslip;

/**
 * These statuses are maintained at the consignment level, indicating if the DS for that particular
 * consignment is required or not and whether it has been generated or cancelled
 */
public enum DepositSlipConsignmentStatus {
  REQUIRED,
  NOT_REQUIRED,
  GENERATED,
  CANCELLED
}
