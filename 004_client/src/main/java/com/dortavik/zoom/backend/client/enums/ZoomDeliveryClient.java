package com.dortavik.zoom.backend.client.enums;

/**
 * The client an appointment delivery is booked with.
 */
public enum ZoomDeliveryClient {
  AMAZON,
  FLIPKART,
  OTHERS
}
