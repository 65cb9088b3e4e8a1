/*
 * Lists the three invoice-and-annexure combinations a billing setup can choose from, and getStr
 * returns each one's display label.
 */
package com.dortavik.zoom.billing.enums;

public enum BillingAnnexureTemplate {

  DORTAVIK_INVOICE_DORTAVIK_ANNEXURE("Northwind Invoice + Northwind Annexure"),
  DORTAVIK_INVOICE_CUSTOM_CLIENT_ANNEXURE("Northwind Invoice + Custom Client Annexure"),
  DORTAVIK_INVOICE_NO_ANNEXURE("Northwind Invoice + No Annexure");

  private String label;

  BillingAnnexureTemplate(String label) {
    this.label = label;
  }

  public String getStr() {
    return this.label;
  }
}
