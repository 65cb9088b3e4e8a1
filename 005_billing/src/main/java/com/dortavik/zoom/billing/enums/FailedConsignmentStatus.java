/*
 * Status values for a failed consignment record, Created through Completed, each with a display
 * label from getStr.
 */
package com.dortavik.zoom.billing.enums;

public enum FailedConsignmentStatus {

  CREATED("Created"),
  IN_PROCESS("In Process"),
  UPDATED("Updated"),
  COMPLETED("Completed");

  private String label;

  FailedConsignmentStatus(String label) {
    this.label = label;
  }

  public String getStr() {
    return this.label;
  }
}
