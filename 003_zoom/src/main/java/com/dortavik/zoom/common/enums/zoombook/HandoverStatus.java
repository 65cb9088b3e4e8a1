/*
 * Handover statuses, each with a display label and a pending flag. Every pending or incomplete
 * variant is flagged pending, and every complete one is not.
 */
package com.dortavik.zoom.common.enums.zoombook;

public enum HandoverStatus {

  PENDING("Pending", Boolean.TRUE),
  INCOMPLETE("Incomplete", Boolean.TRUE),
  COMPLETE("Completed", Boolean.FALSE),
  RECOVERY_PENDING("Recovery Pending", Boolean.TRUE),
  RECOVERY_COMPLETE("Recovery Completed", Boolean.FALSE),
  WRITE_OFF_PENDING("Write-off Pending", Boolean.TRUE),
  WRITE_OFF_COMPLETE("Write-off Completed", Boolean.FALSE),
  SECURITY_DEPOSIT_PENDING("Security Deposit Pending", Boolean.TRUE),
  SECURITY_DEPOSIT_COMPLETE("Security Deposit Complete", Boolean.FALSE);

  private String displayName;
  private Boolean isPending;

  public String displayName() {
    return displayName;
  }

  /**
   * toString returns the label, so concatenation and logging show "Write-off Pending" rather than
   * WRITE_OFF_PENDING, while valueOf still needs the constant name.
   */
  @Override
  public String toString() {
    return displayName;
  }

  public String getDisplayName() {
    return displayName;
  }

  /**
   * Returns a boxed Boolean, but every constant sets it, so it is never null here.
   */
  public Boolean getIsPending() {
    return isPending;
  }

  HandoverStatus(String displayName, Boolean isPending) {
    this.displayName = displayName;
    this.isPending = isPending;
  }
}
