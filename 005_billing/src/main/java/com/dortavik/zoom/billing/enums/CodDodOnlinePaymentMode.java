/*
 * Lists the online payment channels and maps an exception key string to the channel it names.
 */
package com.dortavik.zoom.billing.enums;

public enum CodDodOnlinePaymentMode {
  CREDIT_CARD,
  DEBIT_CARD,
  NETBANKING,
  NEFT,
  RTGS,
  IMPS,
  UPI;

  /**
   * Returns the mode for an exact key, so "ONLINE_COD_UPI_EXCEPTION" gives UPI. Any other key
   * yields null, and a null key throws NullPointerException from the String switch.
   */
  public static CodDodOnlinePaymentMode getModeByExceptionKey(String exceptionKey) {
    switch (exceptionKey) {
      case "ONLINE_COD_CREDIT_CARD_EXCEPTION":
        return CREDIT_CARD;
      case "ONLINE_COD_DEBIT_CARD_EXCEPTION":
        return DEBIT_CARD;
      case "ONLINE_COD_NETBANKING_EXCEPTION":
        return NETBANKING;
      case "ONLINE_COD_NEFT_EXCEPTION":
        return NEFT;
      case "ONLINE_COD_RTGS_EXCEPTION":
        return RTGS;
      case "ONLINE_COD_IMPS_EXCEPTION":
        return IMPS;
      case "ONLINE_COD_UPI_EXCEPTION":
        return UPI;
      default:
        return null;
    }
  }
}
