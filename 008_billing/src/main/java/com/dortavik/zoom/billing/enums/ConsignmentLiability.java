/*
 * Liability options, each carrying a fixed human-readable label that getStr returns.
 */
package com.dortavik.zoom.billing.enums;

public enum ConsignmentLiability {

  CLIENT_LIABILITY("Owner's Liability (Client)"),
  DORTAVIK_LIABILITY("Shipper's Liability (Acme)"),
  BOTH("Both Owner's and Shipper's Liability"),
  NOT_APPLICABLE("Not Applicable");

  private String str;

  ConsignmentLiability(String str){
    this.str = str;
  }

  /**
   * Returns the label, so BOTH gives "Both Owner's and Shipper's Liability", while name() still
   * gives "BOTH".
   */
  public String getStr(){
    return str;
  }
}
