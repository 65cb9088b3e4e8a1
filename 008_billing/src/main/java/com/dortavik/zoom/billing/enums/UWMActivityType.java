/*
 * The three values a payload's activityType can take; CUSTOM sits beside two fixed codes.
 */
package com.dortavik.zoom.billing.enums;

public enum UWMActivityType {
  PRS,
  DRS,
  CUSTOM;
}
