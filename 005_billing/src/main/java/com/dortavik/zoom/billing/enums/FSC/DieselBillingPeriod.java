/*
 * Lengths of a diesel billing period, each with a label, a day count and how many such periods fit
 * in one month.
 */
package com.dortavik.zoom.billing.enums.FSC;

public enum DieselBillingPeriod {

  FORTNIGHTLY("15 Days",15,2),
  MONTHLY("30 Days",30,1);


  private String str;
  private int days;
  /**
   * FORTNIGHTLY gives 2 because two 15-day periods fill 30 days, while MONTHLY gives 1.
   */
  private int maxPeriodsInAMonth;


  DieselBillingPeriod(String str, int days, int maxPeriodsInAMonth) {
    this.str = str;
    this.days = days;
    this.maxPeriodsInAMonth = maxPeriodsInAMonth;
  }

  public String getStr() {
    return str;
  }

  public int getDays() {
    return days;
  }

  public int getMaxPeriodsInAMonth() {
    return maxPeriodsInAMonth;
  }
}
