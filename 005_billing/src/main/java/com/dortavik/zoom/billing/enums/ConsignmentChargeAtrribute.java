/*
 * Maps each consignment charge to a display name and a field name. A static HashMap keyed by field
 * name is built once, after all constants exist. getByFieldName then turns a field name back into
 * its constant, and DEFAULT covers any name not found.
 */
package com.dortavik.zoom.billing.enums;

import java.util.HashMap;
import java.util.Map;

public enum ConsignmentChargeAtrribute {

  PROCESSING_CHARGE("Processing Charges", "processingCharge"),
  GREEN_TAX("Green Tax Charges", "greenTax"),
  METRO_CONGESTION("Metro Congestion Charges", "metroCongestion"),
  LIQUID_HANDLING("Liquid Handling Charges", "liquidHandling"),
  HAZARDOUS_HANDLING("Hazardous Material Handling Charges", "hazardousHandling"),
  BD_SURCHARGE("Business Development Charges", "bdSurcharge"),
  BASIC_FREIGHT("Basic Freight", "basicFreight"),
  ODA("Out of Delivery Charges", "odaCharge"),
  OPA("Out of Pickup Charges", "opaCharge"),
  APPOINTMENT_DELIVERY("Appointment Delivery Charges", "appointmentDelivery"),
  MALL_DELIVERY("Mall Delivery Charges", "mallDelivery"),
  CANTEEN_DELIVERY("Canteen Delivery Charges", "canteenDelivery"),
  SEZ_DELIVERY("Sez Delivery Charges", "sezDelivery"),
  GOVERNMENT_COMPOUND_DELIVERY("Government Compound Delivery Charges", "governmentCompoundDelivery"),
  RAILWAY_DELIVERY("Railway Delivery Charges", "railwayDelivery"),
  HIGHER_FLOOR_DELIVERY("Higher Floor Delivery Charges", "higherFloorDelivery"),
  DELIVERY_REATTEMPT("Delivery Reattempt Charges", "deliveryReattempt"),
  DACC("Dacc Charges", "dacc"),
  HARD_COPY_POD("Hard Copy of POD", "hardCopyPodCharges"),
  COD_DOD("COD/DOD Charges", "codDod"),
  FOV("FOV Charges", "fov"),
  FOD("FOD Charges", "fod"),
  FUEL_SURCHARGE("Fuel Surcharge", "fsc"),
  HARD_REGION_VAYU_CHARGE("Hard Region Vayu Charge", "hardRegionVayuCharge"),
  SPECIAL_ZONE_CHARGE("Special Zone Charge", "specialZoneCharge"),
  INFRASTRUCTURE_DEVELOPMENT_CHARGE("Infrastructure Development Charge", "infrastructureDevelopmentCharge"),
  HANDLING_CHARGES("Handling Charges", "handlingCharges"),
  SUNDAY_DELIVERY("Sunday Delivery Charges", "sundayCharges"),
  UNION_WARAI_MATHADI_CHARGE("Union Warai Mathadi Charges", "unionWaraiMathadiInstancePayloads"),
  DEDICATED_VEHICLE_CHARGE("Dedicated Vehicle Charges", "dedicatedVehicleInstancePayloads"),
  MATERIAL_HANDLING_EQUIPMENT_CHARGE("Material Handling Equipment Charges", "materialHandlingEquipmentInstancePayloads"),
  DISCOUNT("Discount", "discount"),
  IGST("Igst", "igst"),
  CGST("Cgst", "cgst"),
  SGST("Sgst", "sgst"),
  UGST("Ugst", "ugst"),
  SERVICE_TAX("Service Tax", "serviceTax"),
  CESS("Cess", "cess"),
  EDUCESS("Educational Cess", "eduCess"),
  DEMURAGE_RATE("Demurage Rate", "demurageRate"),
  WAYBILL_CHARGE("Way Bill Charge", "wayBillCharge"),
  SURCHARGE("Surcharge", "surcharge"),
  OTHER_ADJUSTMENT_CHARGES("Other Adjustment Charges", "otherAdjustmentCharges"),
  /**
   * The field name here is "Pickup Charges", with a capital letter and a space, so lookups must
   * pass exactly that string.
   */
  PICKUP_OTHER_ADJUSTMENT_CHARGES("Pickup Charges", "Pickup Charges"),
  OCTROI("Octroi", "octroi"),
  /**
   * Its empty field name goes into the map like any other key, so getByFieldName("") returns
   * DEFAULT.
   */
  DEFAULT("Charges", ""),
  ROUND_OFF_CHARGES("Round Off Charges","roundOffCharges"),
  ;

  private String displayName;

  private String fieldName;

  ConsignmentChargeAtrribute(String displayName, String fieldName) {
    this.displayName = displayName;
    this.fieldName = fieldName;
  }

  public String getStr() {
    return this.displayName;
  }

  public String getFieldName() {
    return this.fieldName;
  }

  /**
   * Filled only by the static block below, which runs after the constants are built. That order
   * lets values() return them all.
   */
  private static final Map<String, ConsignmentChargeAtrribute> map = new HashMap<>();

  static {
    // Each put keys by the exact field name. If two constants shared a name, the later one would
    // replace the earlier one. The field names declared above are all distinct.
    for (ConsignmentChargeAtrribute consignmentChargeAtrribute : values()) {
      map.put(consignmentChargeAtrribute.fieldName, consignmentChargeAtrribute);
    }
  }

  /**
   * The match is exact and case-sensitive: "fsc" gives FUEL_SURCHARGE, while "FSC", null or any
   * unknown name gives DEFAULT.
   */
  public static ConsignmentChargeAtrribute getByFieldName(String fieldName) {
    return map.getOrDefault(fieldName, DEFAULT);
  }
}
