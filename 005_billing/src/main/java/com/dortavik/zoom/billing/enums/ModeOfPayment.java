/*
 * Ways a payment can be made: electronic transfer, cheque or post-dated cheque, each with a label
 * from getStr.
 */
package com.dortavik.zoom.billing.enums;

public enum ModeOfPayment {

  ELECTRONIC_TRANSFER("Electronic Transfer"),
  CHEQUE("Cheque"),
  POST_DATED_CHEQUE("Post Dated Cheque");

  private String label;

  ModeOfPayment(String label) {
    this.label = label;
  }

  public String getStr() {
    return this.label;
  }
}
