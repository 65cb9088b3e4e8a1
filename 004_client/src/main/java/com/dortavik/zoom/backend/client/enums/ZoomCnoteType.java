package com.dortavik.zoom.backend.client.enums;

/**
 * Type of a consignment note: retail, normal (corporate) or normal to-pay.
 */
public enum ZoomCnoteType {
  RETAIL,
  NORMAL,
  NORMAL_TO_PAY
}
