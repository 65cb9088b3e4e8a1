/*
 * Lists e-waybill problems, each carrying the message returned by both displayName and
 * getDisplayName.
 */
package com.dortavik.zoom.common.enums;

public enum EWaybillIssue {
  EWAYBILL_INCORRECT_LENGTH("Entered E-Waybill number is of incorrect length.E-waybill should be 12 digit and numeric"),
  EWAYBILL_INVALID("Requested e-waybill is invalid, Please check number or contact support"),
  ASSOCIATED_DIFFERENT_CNOTE("E-waybill is existing in system currently associated to a different Cnote"),
  EWAYBILL_EXPIRED("Given E-waybill has expired, Please renew the e-waybill"),
  EWAYBILL_INCORRECT_TRANSPORTER_ID("E-waybill has incorrect transporter ID.");

  private String displayName;

  EWaybillIssue(String displayName) {
    this.displayName = displayName;
  }

  public String displayName() {
    return displayName;
  }

  /**
   * Matches the whole message text, not the constant name, ignoring case; so EWAYBILL_EXPIRED is
   * found only by its full sentence, and null or unknown text gives null.
   */
  public static EWaybillIssue getEnum(String enumText) {
    if (enumText != null) {
      for ( EWaybillIssue subIssue : EWaybillIssue.values()) {
        if ( enumText.equalsIgnoreCase(subIssue.displayName) )
          return subIssue;
      }
    }
    return null;
  }

  public String getDisplayName() {
    return displayName;
  }
}
