/*
 * Fixed set of five DEPS scenarios, held as plain constants without data.
 */
package com.dortavik.zoom.common.enums;

public enum DEPSScenario {
  BFTRIP,
  RETURN_SCAN,
  INBOUND,
  PICKUP,
  WITHINPC
}
