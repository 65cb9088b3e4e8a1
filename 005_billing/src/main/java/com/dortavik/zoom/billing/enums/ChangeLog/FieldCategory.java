/*
 * Catalogues the consignment fields tracked in the change log. Each entry pairs a display name
 * with a field name, marks the field as chargeable or not, and carries a flag saying whether the
 * aggregated handler processes it. All four values are fixed when the constant is declared and are
 * exposed only through getters.
 */
package com.dortavik.zoom.billing.enums.ChangeLog;

public enum FieldCategory {
  /**
   * WEIGHT and ACTUAL_WEIGHT share the field name actualWeight, so a lookup by field name cannot
   * separate them.
   */
  WEIGHT("Weight", "actualWeight", FieldCategoryChargeType.CHARGEABLE, Boolean.FALSE),
  ACTUAL_WEIGHT("Actual Weight", "actualWeight", FieldCategoryChargeType.CHARGEABLE, Boolean.FALSE),
  VOLUME("Volume", "volume", FieldCategoryChargeType.CHARGEABLE, Boolean.FALSE),
  BOXES("Boxes", "boxes", FieldCategoryChargeType.CHARGEABLE, Boolean.FALSE),
  /**
   * SERVICE_TYPE is one of only five non-chargeable entries. The others are the consignor and
   * consignee name and address fields.
   */
  SERVICE_TYPE("Service Type", "", FieldCategoryChargeType.NON_CHARGEABLE, Boolean.FALSE),
  FRAGILE("Fragile", "isFragile", FieldCategoryChargeType.CHARGEABLE, Boolean.FALSE),
  FROM_PINCODE("Origin Pincode", "fromPincode", FieldCategoryChargeType.CHARGEABLE, Boolean.FALSE),
  TO_PINCODE("Destination Pincode", "toPincode", FieldCategoryChargeType.CHARGEABLE, Boolean.FALSE),
  CUSTOMER_INVOICE_VALUE(
      "Customer Invoice Value",
      "customerInvoiceValue", FieldCategoryChargeType.CHARGEABLE,
      Boolean.FALSE),
  /**
   * CLIENT, ORGANIZATION, COD_DOD, CN_DELIVERY, STALE and SERVICE_TYPE pass an empty field name.
   * getFieldName returns it as is, so callers get an empty string for these, never null.
   */
  CLIENT("Client", "", FieldCategoryChargeType.CHARGEABLE, Boolean.FALSE),
  ORGANIZATION("Organization", "", FieldCategoryChargeType.CHARGEABLE, Boolean.FALSE),
  COD_DOD("COD-DOD", "", FieldCategoryChargeType.CHARGEABLE, Boolean.FALSE),
  CN_DELIVERY("Consignment Delivery", "", FieldCategoryChargeType.CHARGEABLE, Boolean.FALSE),
  CONSIGNOR_NAME("Consignor Name", "consignorName", FieldCategoryChargeType.NON_CHARGEABLE, Boolean.FALSE),
  CONSIGNOR_ADDRESS(
      "Consignor Address",
      "consignorAddress", FieldCategoryChargeType.NON_CHARGEABLE,
      Boolean.FALSE),
  CONSIGNEE_NAME("Consignee Name", "consigneeName", FieldCategoryChargeType.NON_CHARGEABLE,
      Boolean.FALSE),
  CONSIGNEE_ADDRESS(
      "Consignee Address",
      "consigneeAddress", FieldCategoryChargeType.NON_CHARGEABLE,
      Boolean.FALSE),
  CONTRACT("Contract", "contractCode", FieldCategoryChargeType.CHARGEABLE, Boolean.FALSE),
  LANE("Lane", "laneRateCode", FieldCategoryChargeType.CHARGEABLE, Boolean.FALSE),
  /**
   * From here the aggregated-handler flag is TRUE for most entries. CONSIGNMENT_LIABILITY,
   * CNOTE_TYPE, STALE and BF_PICKUP_CHARGES are the exceptions, and every entry above this one is
   * FALSE.
   */
  APPOINTMENT_DELIVERY(
      "Appointment Delivery",
      "isAppointmentDelivery", FieldCategoryChargeType.CHARGEABLE,
      Boolean.TRUE),
  NEW_ODA_TYPE("ODA Type", "newOdaType", FieldCategoryChargeType.CHARGEABLE, Boolean.TRUE),
  OLD_ODA_TYPE("Old ODA Type", "oldOdaType", FieldCategoryChargeType.CHARGEABLE, Boolean.TRUE),
  HOLIDAY_PICKUP("Holiday Pickup", "holidayPickupFulfilled", FieldCategoryChargeType.CHARGEABLE,
      Boolean.TRUE),
  CONSIGNMENT_LIABILITY(
      "Consignment Liability",
      "consignmentLiability", FieldCategoryChargeType.CHARGEABLE,
      Boolean.FALSE),
  HOLIDAY_DELIVERY(
      "Holiday Delivery",
      "holidayDeliveryFulfilled", FieldCategoryChargeType.CHARGEABLE,
      Boolean.TRUE),
  /**
   * The field name liquidHandlingFulfilled differs from the liquidHandling field name in
   * ConsignmentChargeAtrribute, so passing it to getByFieldName there returns DEFAULT.
   */
  LIQUID_HANDLING(
      "Liquid Handling",
      "liquidHandlingFulfilled", FieldCategoryChargeType.CHARGEABLE,
      Boolean.TRUE),
  HAZARD_MATERIAL_HANDLING(
      "Hazardous Material Handling",
      "hazardousMaterialHandlingFulfilled", FieldCategoryChargeType.CHARGEABLE,
      Boolean.TRUE),
  CNOTE_TYPE("Cnote Type", "cnoteType", FieldCategoryChargeType.CHARGEABLE, Boolean.FALSE),
  STALE("Stale", "", FieldCategoryChargeType.CHARGEABLE, Boolean.FALSE),
  MALL_DELIVERY(
      "Mall Delivery",
      "mallDeliveryFulfilled", FieldCategoryChargeType.CHARGEABLE,
      Boolean.TRUE),
  CANTEEN_DELIVERY(
      "Canteen Delivery",
      "canteenDeliveryFulfilled", FieldCategoryChargeType.CHARGEABLE,
      Boolean.TRUE),
  SEZ_DELIVERY("Sez Delivery", "sezDeliveryFulfilled", FieldCategoryChargeType.CHARGEABLE,
      Boolean.TRUE),
  GOVERNMENT_COMPOUND_DELIVERY(
      "Government Compound Delivery",
      "governmentCompoundDeliveryFulfilled", FieldCategoryChargeType.CHARGEABLE,
      Boolean.TRUE),
  RAILWAY_DELIVERY(
      "Railway Delivery",
      "railwayDeliveryFulfilled", FieldCategoryChargeType.CHARGEABLE,
      Boolean.TRUE),
  DELIVERY_FLOOR("Delivery Floor", "deliveryFloor", FieldCategoryChargeType.CHARGEABLE,
      Boolean.TRUE),
  PICKUP_FLOOR("Pickup Floor", "pickupFloor", FieldCategoryChargeType.CHARGEABLE, Boolean.TRUE),
  DELIVERY_ATTEMPT("Delivery Attempt", "deliveryAttempt", FieldCategoryChargeType.CHARGEABLE,
      Boolean.TRUE),
  ODC_WEIGHT("ODC Weight", "odcActualWeight", FieldCategoryChargeType.CHARGEABLE, Boolean.TRUE),
  ODC_BOX("ODC Box", "odcBoxes", FieldCategoryChargeType.CHARGEABLE, Boolean.TRUE),
  ODA_CATEGORY("ODA Category", "odaChargeBucket", FieldCategoryChargeType.CHARGEABLE,
      Boolean.TRUE),
  OPA_CATEGORY("OPA Category", "opaChargeBucket", FieldCategoryChargeType.CHARGEABLE,
      Boolean.TRUE),
  /**
   * This and the next two field names match the UNION_WARAI_MATHADI_CHARGE,
   * DEDICATED_VEHICLE_CHARGE and MATERIAL_HANDLING_EQUIPMENT_CHARGE field names in
   * ConsignmentChargeAtrribute, so getByFieldName resolves them to those constants.
   */
  UNION_WARAI_MATHADI(
      "Union Warai Mathadi",
      "unionWaraiMathadiInstancePayloads", FieldCategoryChargeType.CHARGEABLE,
      Boolean.TRUE),
  DEDICATED_VEHICLE(
      "Dedicated Vehicle",
      "dedicatedVehicleInstancePayloads", FieldCategoryChargeType.CHARGEABLE,
      Boolean.TRUE),
  MATERIAL_HANDLING_EQUIPMENT(
      "Material Handling Equipment",
      "materialHandlingEquipmentInstancePayloads", FieldCategoryChargeType.CHARGEABLE,
      Boolean.TRUE),
  BF_PICKUP_CHARGES(
          "Bf Pickup Charges",
          "bfPickupCharges", FieldCategoryChargeType.CHARGEABLE, Boolean.FALSE),
  ;

  private final String displayName;
  private final String fieldName;
  private final FieldCategoryChargeType fieldCategoryChargeType;
  /**
   * Boxed, but every constant passes Boolean.TRUE or Boolean.FALSE, so unboxing the getter result
   * never meets null for the declared entries.
   */
  private final Boolean handledByAggregatedHandler;

  FieldCategory(
      String displayName,
      String fieldName,
      FieldCategoryChargeType fieldCategoryChargeType,
      final Boolean handledByAggregatedHandler) {
    this.displayName = displayName;
    this.fieldName = fieldName;
    this.fieldCategoryChargeType = fieldCategoryChargeType;
    this.handledByAggregatedHandler = handledByAggregatedHandler;
  }

  public String getDisplayName() {
    return displayName;
  }

  public String getFieldName() {
    return fieldName;
  }

  public FieldCategoryChargeType getFieldCategoryChargeType() {
    return fieldCategoryChargeType;
  }

  public Boolean getHandledByAggregatedHandler() {
    return handledByAggregatedHandler;
  }

  /**
   * Only two kinds exist, so any field category is either chargeable or non-chargeable.
   */
  public enum FieldCategoryChargeType {
    CHARGEABLE,
    NON_CHARGEABLE;
  }
}
