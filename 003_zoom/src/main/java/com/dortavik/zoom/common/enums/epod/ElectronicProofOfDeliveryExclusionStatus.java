/*
 * Two-valued flag recording whether an electronic proof of delivery exclusion applies.
 */
package com.dortavik.zoom.common.enums.epod;

public enum ElectronicProofOfDeliveryExclusionStatus {
  EXCLUDED,
  NOT_EXCLUDED,
}
