/*
 * Exclusion property names for electronic proof of delivery. The global-rules list holds every
 * constant except CLIENT_ADDRESS, with MALL and APPOINTMENT swapped from declaration order.
 */
package com.dortavik.zoom.common.enums.epod;

import com.google.common.collect.ImmutableList;

import java.util.List;

public enum ElectronicProofOfDeliveryExclusionPropertyName {
  CLIENT_ADDRESS,
  CANTEEN,
  MALL,
  APPOINTMENT,
  DACC,
  COD_DOD,
  NORMAL_TO_PAY,
  TO_PAY,
  DEPS;

  public static final List<ElectronicProofOfDeliveryExclusionPropertyName>
      EPOD_EXCLUSION_PROPERTY_NAMES_WITH_GLOBAL_EXCLUSION_RULES =
      ImmutableList.of(
          CANTEEN, APPOINTMENT, MALL, DACC, COD_DOD, NORMAL_TO_PAY, TO_PAY, DEPS);
}
