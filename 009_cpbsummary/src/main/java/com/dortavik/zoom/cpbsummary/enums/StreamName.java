/*
 * Names the stream pipelines; LinehaulDelayStreamInitializer passes LINEHAUL_DELAY's name to its
 * state listener.
 */
package com.dortavik.zoom.cpbsummary.enums;

public enum StreamName {
  DELIVERY_COOLING,
  DELAYED_PICKUP,
  LINEHAUL_DELAY,
  SPILLOVER,
  DELIVERY_PENDING,
  DISPATCH_COOLING
}
