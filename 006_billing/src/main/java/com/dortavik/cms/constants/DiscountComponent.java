package com.dortavik.cms.constants;

/**
 * A freight component a component-specific discount applies to.
 */
public enum DiscountComponent {
  BASE_FREIGHT,
  FUEL_SURCHARGE,
  FUEL_LINKAGE,
  PROCESSING_CHARGE,
  GREEN_TAX,
  ODA,
  FOD,
  APPOINTMENT_DELIVERY,
  HANDLING_CHARGES,
  CONSIGNMENT_LIABILITY
}
