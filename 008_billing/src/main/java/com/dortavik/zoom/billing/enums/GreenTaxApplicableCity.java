/*
 * Green tax coverage choice, Delhi only or Delhi plus NCR, with a display label returned by
 * getStr.
 */
package com.dortavik.zoom.billing.enums;

public enum GreenTaxApplicableCity {

  ONLY_DELHI("Only Delhi"),
  DELHI_AND_NCR("Delhi and NCR");

  private String str;
  GreenTaxApplicableCity(String str){
    this.str = str;
  }

  public String getStr(){
    return str;
  }
}
