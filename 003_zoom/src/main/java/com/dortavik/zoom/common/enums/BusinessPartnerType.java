/*
 * Lists business partner types, each carrying a human-readable display name that toString returns
 * and fromString matches against.
 */
package com.dortavik.zoom.common.enums;

public enum BusinessPartnerType {

  VOVO("VOVO"),
  TERMINAL_OWNER("BP Terminal Owner"),
  BUSINESS_FRANCHISE("Business Franchise"),
  DELIVERY_FRANCHISE("Delivery Franchise"),
  DELIVERY_VENDOR("Delivery Vendor"),
  OPS_EXECUTIVE("Ops Executive"),
  RP("Retail Partner");

  private String displayName;

  BusinessPartnerType(String displayName) {
    this.displayName = displayName;
  }

  public String displayName() {
    return displayName;
  }

  /**
   * Compares against the display name, not the constant name, ignoring case, so "bp terminal
   * owner" gives TERMINAL_OWNER while "TERMINAL_OWNER" gives null; null input also returns null.
   */
  public static BusinessPartnerType fromString(String enumText) {
    if (enumText != null) {
      for (BusinessPartnerType dt : BusinessPartnerType.values()) {
        if (enumText.equalsIgnoreCase(dt.displayName)) {
          return dt;
        }
      }
    }
    return null;
  }

  /**
   * Returning the display name means string concatenation and logging show "Retail Partner" for
   * RP, not the constant name.
   */
  @Override
  public String toString() {
    return displayName;
  }
}
