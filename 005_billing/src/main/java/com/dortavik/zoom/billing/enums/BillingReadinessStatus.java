/*
 * Names the reasons a consignment may not yet be ready for billing, each paired with a
 * human-readable label. getStr gives the label, and getStatus maps a label back to its constant,
 * so the two stay consistent only while every label appears in both places.
 */
package com.dortavik.zoom.billing.enums;

public enum BillingReadinessStatus {
  MIS_AWAITED("MIS Awaited"),
  CLEAR_PODS_NOT_AVAILABLE("Clear PODs not available"),
  HARD_COPY_POD_PENDING("Hard Copy POD pending"),
  OPS_CONFIRMATION_AWAITED("Ops confirmation awaited"),
  COMMERCIAL_NOT_AVAILABLE("Commercial not available"),
  CN_TAGGING_ISSUE("CN tagging issue"),
  JUNK_CN("Junk CN"),
  TO_PAY_ISSUE("To Pay Issue"),
  GST_PENDING("GST Pending"),
  BILLING_CYCLE_CNS("Billing Cycle CNs"),
  UNDELIVERED_CN("Undelivered CN"),
  LAST_DAY_CN("Last day CN"),
  CN_CREATED_AS_TO_PAY_LATER_CONVERTED_TO_TBB("CN created as 'To pay' later converted to TBB"),
  DORTAVIK_INVENTORY("Dortavik Inventory"),
  OTHERS("Others");

  private String label;
  BillingReadinessStatus(String label) {
    this.label = label;
  }

  public String getStr() {
    return this.label;
  }

  /**
   * Reverses getStr by matching the exact label text, case and spacing included. "Junk CN" gives
   * JUNK_CN, but "junk cn" or any unknown text falls to default and returns null. A null label
   * throws NullPointerException, because switching on a null String does so.
   */
  public static BillingReadinessStatus getStatus(String label) {
    // Each case must match a constructor label above. A new constant whose label is not added here
    // resolves to null.
    switch (label) {
      case "MIS Awaited":
        return MIS_AWAITED;
      case "Clear PODs not available":
        return CLEAR_PODS_NOT_AVAILABLE;
      case "Hard Copy POD pending":
        return HARD_COPY_POD_PENDING;
      case "Ops confirmation awaited":
        return OPS_CONFIRMATION_AWAITED;
      case "Commercial not available":
        return COMMERCIAL_NOT_AVAILABLE;
      case "CN tagging issue":
        return CN_TAGGING_ISSUE;
      case "Junk CN":
        return JUNK_CN;
      case "To Pay Issue":
        return TO_PAY_ISSUE;
      case "GST Pending":
        return GST_PENDING;
      case "Billing Cycle CNs":
        return BILLING_CYCLE_CNS;
      case "Undelivered CN":
        return UNDELIVERED_CN;
      case "Last day CN":
        return LAST_DAY_CN;
      case "CN created as 'To pay' later converted to TBB":
        return CN_CREATED_AS_TO_PAY_LATER_CONVERTED_TO_TBB;
      case "Dortavik Inventory":
        return DORTAVIK_INVENTORY;
      case "Others":
        return OTHERS;
      default:
    }
    return null;
  }
}
