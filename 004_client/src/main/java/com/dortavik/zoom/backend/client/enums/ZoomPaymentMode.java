package com.dortavik.zoom.backend.client.enums;

/**
 * Payment mode of a consignment: paid at booking, or to pay at delivery.
 */
public enum ZoomPaymentMode {
  PAID, TO_PAY
}
