/*
 * Charge bases, each with a display name and three flags for which value-added charges apply;
 * Lombok generates the constructor and getters.
 */
package com.dortavik.zoom.common.enums.vas;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum ChargeBasis {
  RATE_PER_CN("Rate per CN", true, true, false),
  RATE_PER_BOX("Rate per Box", true, true, false),
  /**
   * Only lump-sum turns on the dedicated-vehicle flag.
   */
  LUMPSUM_AMOUNT("Lumpsum Amount", true, true, true);

  private final String name;
  private final boolean isUnionApplicable;
  private final boolean isMaterialHandlingApplicable;
  private final boolean isDedicatedVehicleApplicable;
}
