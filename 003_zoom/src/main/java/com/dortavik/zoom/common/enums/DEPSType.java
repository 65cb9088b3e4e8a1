/*
 * Lists DEPS types, several fixed-size groups of them, and a mapping to the consignment status of
 * the same name.
 */
package com.dortavik.zoom.common.enums;

import java.util.Arrays;
import java.util.List;

public enum DEPSType {
  DAMAGE,
  PILFERAGE,
  SHORTAGE,
  EXCESS,
  WRONG_SCAN,
  UNCONNECTED;

  public static final List<DEPSType> DEPS_NOT_ALLOWED_FOR_DELIVERED_BOXES =
      Arrays.asList(
          EXCESS, SHORTAGE
      );

  public static final List<DEPSType> DEPS_NOT_ALLOWED_FOR_UNRECOGNISED_BARCODE =
      Arrays.asList(
          EXCESS, WRONG_SCAN
      );

  public static final List<DEPSType> DEPS_ALLOWED_DP =
      Arrays.asList(
          DAMAGE, PILFERAGE
      );

  public static final List<DEPSType> NON_DAMAGE =
      Arrays.asList(
          SHORTAGE, PILFERAGE, EXCESS
      );

  public static final List<DEPSType> ALL=
          Arrays.asList(
                  DEPSType.values()
          );

  /**
   * Looks up the ConsignmentStatus with the same constant name, so DAMAGE maps to
   * ConsignmentStatus.DAMAGE; UNCONNECTED has no such constant, so valueOf throws
   * IllegalArgumentException for it.
   */
  public ConsignmentStatus getCnStatus() {
    return ConsignmentStatus.valueOf(this.name());
  }
}
