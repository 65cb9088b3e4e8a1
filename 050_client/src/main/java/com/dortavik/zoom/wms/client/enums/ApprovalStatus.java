/*
 * Declares four approval states: PENDING, APPROVED, RE_AUDIT and CANCELLED.
 */
package com.dortavik.zoom.wms.client.enums;

public enum ApprovalStatus {
  PENDING, APPROVED, RE_AUDIT, CANCELLED
}
