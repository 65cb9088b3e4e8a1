/*
 * Fixed set of three delivery client values with no attached data.
 */
package com.dortavik.zoom.common.enums;

public enum DeliveryClient {
  AMAZON,
  FLIPKART,
  OTHERS
}
