/*
 * Two charge locations, each with a display label exposed through a Lombok getter.
 */
package com.dortavik.zoom.common.enums.vas;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum ChargeLocationType {
  DORTAVIK("Dortavik Location"),
  CWH("Client Location");

  private final String name;
}
