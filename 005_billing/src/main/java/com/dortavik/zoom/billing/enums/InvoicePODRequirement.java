/*
 * What proof of delivery an invoice needs: none, any POD, or SRC_POD_DESK.
 */
package com.dortavik.zoom.billing.enums;

public enum InvoicePODRequirement {
  NOT_REQUIRED,
  ANY_POD,
  SRC_POD_DESK  ;

}
