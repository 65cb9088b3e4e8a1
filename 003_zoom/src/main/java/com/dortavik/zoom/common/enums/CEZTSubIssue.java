/*
 * Lists sub-issue categories, each with a display label, and looks up a constant from its label.
 */
package com.dortavik.zoom.common.enums;

public enum CEZTSubIssue {
  CONSIGNEE_REQUESTED_TO_HOLD("Consignee requested to hold"),
  CONSIGNEE_RESCHEDULE("Consignee requested to reschedule"),
  DOCUMENTS("Documents Issue"),
  CONTACT_PERSON_NOT_REACHABLE("Contact person not reachable"),
  OPEN_DELIVERY_REQUIRED("Consignee requesting for open delivery"),
  APPOINTMENT_DELIVERY("Appointment delivery"),
  DELIVERY_ESCALATION("Delivery Escalation"),
  COLLECTION_FROM_PC("Consignee to collect from PC"),
  /**
   * This label equals the label of CEZTIssue.PRQ_SLOT_CHANGE, so the same text resolves in both
   * enums.
   */
  PICKUP_SLOT_CHANGE("Pickup slot change"),
  UPDATE_CONTACT_DETAILS("Update contact details"),
  PICKUP_ESCALATION("Pickup Escalation"),
  CANCEL_PICKUP("Cancel Pickup");

  private String displayName;

  CEZTSubIssue(String displayName) {
    this.displayName = displayName;
  }

  /**
   * Scans values() in declaration order and returns the first constant whose label equals the text
   * ignoring case. Null or unmatched text yields null, and the constant name itself does not
   * match: "CANCEL_PICKUP" gives null while "cancel pickup" gives CANCEL_PICKUP.
   */
  public static CEZTSubIssue getEnum(String enumText) {
    if (enumText != null) {
      for (CEZTSubIssue subIssue : CEZTSubIssue.values()) {
        if (enumText.equalsIgnoreCase(subIssue.displayName)) {
          return subIssue;
        }
      }
    }
    return null;
  }

  public String getDisplayName() {
    return displayName;
  }
}
