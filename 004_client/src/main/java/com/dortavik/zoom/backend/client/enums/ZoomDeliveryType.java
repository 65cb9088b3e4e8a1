package com.dortavik.zoom.backend.client.enums;

/**
 * Delivery type of a consignment or appointment (special deliveries and the normal one).
 */
public enum ZoomDeliveryType {
  APPOINTMENT,
  MALL,
  CANTEEN,
  NORMAL,
  PLANT
}
