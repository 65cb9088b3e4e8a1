/*
 * Maps issue categories to display labels and resolves a label back to its constant.
 */
package com.dortavik.zoom.common.enums;

public enum CEZTIssue {
  OU_ESCALATION("OU Escalation"),
  ESCALATION("Escalation"),
  PRQ_SLOT_CHANGE("Pickup slot change"),
  PICKUP_CR("Create pickup");

  private String displayName;

  CEZTIssue(String displayName) {
    this.displayName = displayName;
  }

  /**
   * Matches the label ignoring case and returns null on null or unknown text, so "create pickup"
   * gives PICKUP_CR but "PICKUP_CR" gives null.
   */
  public static CEZTIssue getEnum(String enumText) {
    if (enumText != null) {
      for (CEZTIssue issue : CEZTIssue.values()) {
        if (enumText.equalsIgnoreCase(issue.displayName)) {
          return issue;
        }
      }
    }
    return null;
  }

  public String getDisplayName() {
    return displayName;
  }
}
