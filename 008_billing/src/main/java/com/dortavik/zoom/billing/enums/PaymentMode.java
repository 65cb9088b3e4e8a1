/*
 * Two payment modes, PAID and TO_PAY; valueOf needs these exact names.
 */
package com.dortavik.zoom.billing.enums;

public enum PaymentMode {

  PAID, TO_PAY
}
