/*
 * Whether late payment interest is billed to the client or not, with a label for each choice.
 */
package com.dortavik.zoom.billing.enums;

public enum LatePaymentInterest {
  BILL_TO_CLIENT("Bill to Client"),
  DO_NOT_BILL_TO_CLIENT("Do not Bill to Client");

  private String label;

  LatePaymentInterest(String label) {
    this.label = label;
  }

  public String getStr() {
    return this.label;
  }
}
