package com.dortavik.zoom.billing.dto;

import com.dortavik.zoom.billing.enums.ChargeBasis;
import com.dortavik.zoom.billing.enums.CodDodOnlinePaymentMode;
import com.dortavik.zoom.billing.enums.PickupDeliveryActivityBasis;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Mutable holder for one contract's charge settings. Each charge has a ChargeBasis plus the rate,
 * minimum and maximum fields that basis can use. Setters assign exactly what they are given, with
 * no validation against the chosen basis. Values not relevant to that basis may be left null.
 */
public class ContractDetailsDTO {

  /**
   * Boxed Integer, so null means the value was never set, which is distinct from zero floors.
   */
  private Integer higherFloorExclusionFloors;
  private ChargeBasis odaChargeBasis;
  /**
   * Starts as an empty map, so a freshly built instance reads as empty rather than null.
   * setOdaFlatRatePerCn replaces this map outright, and passing null there removes that guarantee.
   */
  private Map<Integer, BigDecimal> odaFlatRatePerCn = new HashMap<>();
  /**
   * Starts empty like odaFlatRatePerCn. Each Integer key maps to its own slab list.
   * setOdaRatePerKgSlabs swaps in the caller's map reference, so later changes the caller makes to
   * that map show up here.
   */
  private Map<Integer, List<SlabDTO>> odaRatePerKgSlabs = new HashMap<>();
  /**
   * A primitive, so it reads false until set and cannot show "not configured" the way the boxed
   * and object fields can with null.
   */
  private boolean odaExemptionApplicability;
  /**
   * Exempted pincodes are kept as one String, not a collection. Any splitting or parsing happens
   * wherever this value is read.
   */
  private String odaExemptedPincodes;
  private ChargeBasis opaChargeBasis;
  /**
   * Unlike the two oda maps, this one has no initializer and stays null until
   * setCategoryVsOpaField is called.
   */
  private Map<Integer, OPAField> categoryVsOpaField;
  /**
   * Null until set. Keys are pincodes held as String, so a lookup only matches a key written in
   * exactly the same string form. A String also keeps any leading zeros that a numeric key would
   * drop.
   */
  private Map<String, BigDecimal> exceptionalPincodes;
  /**
   * Primitive boolean, false by default. An unset flag looks the same as one explicitly turned
   * off.
   */
  private boolean opaExceptionApplicability;
  private ChargeBasis fodChargeBasis;
  private BigDecimal fodPerCn;
  /**
   * BigDecimal values are immutable, so storing the reference passed to a setter cannot be changed
   * afterwards through that reference.
   */
  private BigDecimal fodPerKg;
  private BigDecimal fodMinimumCharge;
  private BigDecimal fodMaximumCharge;
  private BigDecimal fodPerBox;
  private ChargeBasis metroCongestionChargeBasis;
  private BigDecimal metroCongestionPerCn;
  private BigDecimal metroCongestionPerKg;
  private BigDecimal metroCongestionMinimumCharge;
  private BigDecimal metroCongestionMaximumCharge;
  private BigDecimal metroCongestionPerBox;
  private ChargeBasis hardRegionChargeBasis;
  private BigDecimal hardRegionPerCn;
  private BigDecimal hardRegionPerKg;
  private BigDecimal hardRegionMinimumCharge;
  private BigDecimal hardRegionMaximumCharge;
  private BigDecimal hardRegionPerBox;
  private ChargeBasis specialZoneChargeBasis;
  private BigDecimal specialZonePerCn;
  private BigDecimal specialZonePerKg;
  private BigDecimal specialZoneMinimumCharge;
  private BigDecimal specialZoneMaximumCharge;
  private BigDecimal specialZonePerBox;
  private ChargeBasis infrastructureDevelopmentChargeBasis;
  private BigDecimal infrastructureDevelopmentRatePerChargeBasis;
  private String infrastructureDevelopmentChargeComponent;
  private ChargeBasis bdSurchargeChargeBasis;
  private BigDecimal bdSurchargePercentageFreight;
  private ChargeBasis codDodChargeBasis;
  private BigDecimal codDodPerCn;
  private BigDecimal codDodPercentageFreight;
  /**
   * The minimum and maximum are stored independently. Nothing in this class checks that the
   * minimum is not above the maximum, or that either is non-negative.
   */
  private BigDecimal codDodMin;
  private BigDecimal codDodMax;
  /**
   * Held as a String, so any leading zeros in the account number survive. A numeric type would
   * lose them.
   */
  private String clientAccountNumber;
  /**
   * The per-mode minimum, percentage and maximum fields below come in parallel groups of seven,
   * one per payment mode. Adding a mode means adding a field to each of the three groups plus its
   * setter.
   */
  private BigDecimal codDodCreditCardChargeMin;
  private BigDecimal codDodDebitCardChargeMin;
  private BigDecimal codDodNetbankingChargeMin;
  private BigDecimal codDodNeftChargeMin;
  private BigDecimal codDodRtgsChargeMin;
  private BigDecimal codDodImpsChargeMin;
  private BigDecimal codDodUpiChargeMin;
  private BigDecimal codDodCreditCardPercentage;
  private BigDecimal codDodDebitCardPercentage;
  private BigDecimal codDodNetbankingPercentage;
  private BigDecimal codDodNeftPercentage;
  private BigDecimal codDodRtgsPercentage;
  private BigDecimal codDodImpsPercentage;
  private BigDecimal codDodUpiPercentage;
  private BigDecimal codDodCreditCardChargeMax;
  private BigDecimal codDodDebitCardChargeMax;
  private BigDecimal codDodNetbankingChargeMax;
  private BigDecimal codDodNeftChargeMax;
  private BigDecimal codDodRtgsChargeMax;
  private BigDecimal codDodImpsChargeMax;
  private BigDecimal codDodUpiChargeMax;
  /**
   * Null until set. Each payment mode maps to a list of exceptional charges. The setter keeps the
   * caller's map and lists without copying them.
   */
  private Map<CodDodOnlinePaymentMode, List<CodDodExceptionalCharge>> codDodModeVsExceptionalCharge;
  private ChargeBasis daccChargeBasis;
  private BigDecimal daccRatePerCn;
  private BigDecimal daccRatePerKg;
  private BigDecimal daccMinimumCharge;
  private BigDecimal daccMaximumCharge;
  private ChargeBasis demurrageChargeBasis;
  /**
   * Exclusion hours use BigDecimal, so fractional hours can be represented without floating-point
   * rounding.
   */
  private BigDecimal demurrageExclusionHours;
  private BigDecimal demurrageRatePerCn;
  private BigDecimal demurrageRatePerKg;
  private BigDecimal demurragePercentageFreight;
  /**
   * One slab list per demurrage basis (per CN, percentage of freight, per kg). All three are null
   * until set, and the setters keep the caller's list reference.
   */
  private List<SlabDTO> demurrageRatePerCnSlab;
  private List<SlabDTO> demurragePercentageFreightSlab;
  private List<SlabDTO> demurrageRatePerKgSlab;
  private ChargeBasis hardCopyPodChargeBasis;
  private BigDecimal hardCopyPodPerCn;
  private ChargeBasis unionWaraiMathadiChargeBasis;
  private BigDecimal unionWaraiMathadiChargePerUnit;
  private BigDecimal unionWaraiMathadiMinCharge;
  private BigDecimal unionWaraiMathadiMaxCharge;
  /**
   * Activity basis is a separate enum from ChargeBasis. Both must be set for this charge, and
   * neither setter checks the other.
   */
  private PickupDeliveryActivityBasis unionWaraiMathadiActivityBasis;
  private ChargeBasis dedicatedVehicleChargeBasis;
  private BigDecimal dedicatedVehicleChargePerUnit;
  private BigDecimal dedicatedVehicleMinCharge;


  public void setHigherFloorExclusionFloors(Integer higherFloorExclusionFloors) {
    this.higherFloorExclusionFloors = higherFloorExclusionFloors;
  }

  public void setOdaChargeBasis(ChargeBasis odaChargeBasis) {
    this.odaChargeBasis = odaChargeBasis;
  }

  /**
   * Stores the caller's map itself, not a copy, and drops the empty default from the field
   * initializer. A null argument leaves the field null.
   */
  public void setOdaFlatRatePerCn(Map<Integer, BigDecimal> odaFlatRatePerCn) {
    this.odaFlatRatePerCn = odaFlatRatePerCn;
  }

  /**
   * Stores the caller's map reference as is. A null argument replaces the empty default, so
   * anything reading this field must then handle null.
   */
  public void setOdaRatePerKgSlabs(Map<Integer, List<SlabDTO>> odaRatePerKgSlabs) {
    this.odaRatePerKgSlabs = odaRatePerKgSlabs;
  }

  public void setOdaExemptionApplicability(boolean odaExemptionApplicability) {
    this.odaExemptionApplicability = odaExemptionApplicability;
  }

  public void setOdaExemptedPincodes(String odaExemptedPincodes) {
    this.odaExemptedPincodes = odaExemptedPincodes;
  }

  public void setOpaChargeBasis(ChargeBasis opaChargeBasis) {
    this.opaChargeBasis = opaChargeBasis;
  }

  /**
   * The parameter type is written qualified, but it is the same nested OPAField type the field
   * declares.
   */
  public void setCategoryVsOpaField(Map<Integer, ContractDetailsDTO.OPAField> categoryVsOpaField) {
    this.categoryVsOpaField = categoryVsOpaField;
  }

  public void setExceptionalPincodes(Map<String, BigDecimal> exceptionalPincodes) {
    this.exceptionalPincodes = exceptionalPincodes;
  }

  public void setOpaExceptionApplicability(boolean opaExceptionApplicability) {
    this.opaExceptionApplicability = opaExceptionApplicability;
  }

  public void setFodChargeBasis(ChargeBasis fodChargeBasis) {
    this.fodChargeBasis = fodChargeBasis;
  }

  public void setFodPerCn(BigDecimal fodPerCn) {
    this.fodPerCn = fodPerCn;
  }

  public void setFodPerKg(BigDecimal fodPerKg) {
    this.fodPerKg = fodPerKg;
  }

  public void setFodMinimumCharge(BigDecimal fodMinimumCharge) {
    this.fodMinimumCharge = fodMinimumCharge;
  }

  public void setFodMaximumCharge(BigDecimal fodMaximumCharge) {
    this.fodMaximumCharge = fodMaximumCharge;
  }

  public void setFodPerBox(BigDecimal fodPerBox) {
    this.fodPerBox = fodPerBox;
  }

  public void setMetroCongestionChargeBasis(ChargeBasis metroCongestionChargeBasis) {
    this.metroCongestionChargeBasis = metroCongestionChargeBasis;
  }

  public void setMetroCongestionPerCn(BigDecimal metroCongestionPerCn) {
    this.metroCongestionPerCn = metroCongestionPerCn;
  }

  public void setMetroCongestionPerKg(BigDecimal metroCongestionPerKg) {
    this.metroCongestionPerKg = metroCongestionPerKg;
  }

  public void setMetroCongestionMinimumCharge(BigDecimal metroCongestionMinimumCharge) {
    this.metroCongestionMinimumCharge = metroCongestionMinimumCharge;
  }

  public void setMetroCongestionMaximumCharge(BigDecimal metroCongestionMaximumCharge) {
    this.metroCongestionMaximumCharge = metroCongestionMaximumCharge;
  }

  public void setMetroCongestionPerBox(BigDecimal metroCongestionPerBox) {
    this.metroCongestionPerBox = metroCongestionPerBox;
  }

  public void setHardRegionChargeBasis(ChargeBasis hardRegionChargeBasis) {
    this.hardRegionChargeBasis = hardRegionChargeBasis;
  }

  public void setHardRegionPerCn(BigDecimal hardRegionPerCn) {
    this.hardRegionPerCn = hardRegionPerCn;
  }

  public void setHardRegionPerKg(BigDecimal hardRegionPerKg) {
    this.hardRegionPerKg = hardRegionPerKg;
  }

  public void setHardRegionMinimumCharge(BigDecimal hardRegionMinimumCharge) {
    this.hardRegionMinimumCharge = hardRegionMinimumCharge;
  }

  public void setHardRegionMaximumCharge(BigDecimal hardRegionMaximumCharge) {
    this.hardRegionMaximumCharge = hardRegionMaximumCharge;
  }

  public void setHardRegionPerBox(BigDecimal hardRegionPerBox) {
    this.hardRegionPerBox = hardRegionPerBox;
  }

  public void setSpecialZoneChargeBasis(ChargeBasis specialZoneChargeBasis) {
    this.specialZoneChargeBasis = specialZoneChargeBasis;
  }

  public void setSpecialZonePerCn(BigDecimal specialZonePerCn) {
    this.specialZonePerCn = specialZonePerCn;
  }

  public void setSpecialZonePerKg(BigDecimal specialZonePerKg) {
    this.specialZonePerKg = specialZonePerKg;
  }

  public void setSpecialZoneMinimumCharge(BigDecimal specialZoneMinimumCharge) {
    this.specialZoneMinimumCharge = specialZoneMinimumCharge;
  }

  public void setSpecialZoneMaximumCharge(BigDecimal specialZoneMaximumCharge) {
    this.specialZoneMaximumCharge = specialZoneMaximumCharge;
  }

  public void setSpecialZonePerBox(BigDecimal specialZonePerBox) {
    this.specialZonePerBox = specialZonePerBox;
  }

  public void setInfrastructureDevelopmentChargeBasis(ChargeBasis infrastructureDevelopmentChargeBasis) {
    this.infrastructureDevelopmentChargeBasis = infrastructureDevelopmentChargeBasis;
  }

  public void setInfrastructureDevelopmentRatePerChargeBasis(BigDecimal infrastructureDevelopmentRatePerChargeBasis) {
    this.infrastructureDevelopmentRatePerChargeBasis = infrastructureDevelopmentRatePerChargeBasis;
  }

  public void setInfrastructureDevelopmentChargeComponent(String infrastructureDevelopmentChargeComponent) {
    this.infrastructureDevelopmentChargeComponent = infrastructureDevelopmentChargeComponent;
  }

  public void setBdSurchargeChargeBasis(ChargeBasis bdSurchargeChargeBasis) {
    this.bdSurchargeChargeBasis = bdSurchargeChargeBasis;
  }

  public void setBdSurchargePercentageFreight(BigDecimal bdSurchargePercentageFreight) {
    this.bdSurchargePercentageFreight = bdSurchargePercentageFreight;
  }

  public void setCodDodChargeBasis(ChargeBasis codDodChargeBasis) {
    this.codDodChargeBasis = codDodChargeBasis;
  }

  public void setCodDodPerCn(BigDecimal codDodPerCn) {
    this.codDodPerCn = codDodPerCn;
  }

  public void setCodDodPercentageFreight(BigDecimal codDodPercentageFreight) {
    this.codDodPercentageFreight = codDodPercentageFreight;
  }

  public void setCodDodMin(BigDecimal codDodMin) {
    this.codDodMin = codDodMin;
  }

  public void setCodDodMax(BigDecimal codDodMax) {
    this.codDodMax = codDodMax;
  }

  public void setClientAccountNumber(String clientAccountNumber) {
    this.clientAccountNumber = clientAccountNumber;
  }

  public void setCodDodCreditCardChargeMin(BigDecimal codDodCreditCardChargeMin) {
    this.codDodCreditCardChargeMin = codDodCreditCardChargeMin;
  }

  public void setCodDodDebitCardChargeMin(BigDecimal codDodDebitCardChargeMin) {
    this.codDodDebitCardChargeMin = codDodDebitCardChargeMin;
  }

  public void setCodDodNetbankingChargeMin(BigDecimal codDodNetbankingChargeMin) {
    this.codDodNetbankingChargeMin = codDodNetbankingChargeMin;
  }

  public void setCodDodNeftChargeMin(BigDecimal codDodNeftChargeMin) {
    this.codDodNeftChargeMin = codDodNeftChargeMin;
  }

  public void setCodDodRtgsChargeMin(BigDecimal codDodRtgsChargeMin) {
    this.codDodRtgsChargeMin = codDodRtgsChargeMin;
  }

  public void setCodDodImpsChargeMin(BigDecimal codDodImpsChargeMin) {
    this.codDodImpsChargeMin = codDodImpsChargeMin;
  }

  public void setCodDodUpiChargeMin(BigDecimal codDodUpiChargeMin) {
    this.codDodUpiChargeMin = codDodUpiChargeMin;
  }

  public void setCodDodCreditCardPercentage(BigDecimal codDodCreditCardPercentage) {
    this.codDodCreditCardPercentage = codDodCreditCardPercentage;
  }

  public void setCodDodDebitCardPercentage(BigDecimal codDodDebitCardPercentage) {
    this.codDodDebitCardPercentage = codDodDebitCardPercentage;
  }

  public void setCodDodNetbankingPercentage(BigDecimal codDodNetbankingPercentage) {
    this.codDodNetbankingPercentage = codDodNetbankingPercentage;
  }

  public void setCodDodNeftPercentage(BigDecimal codDodNeftPercentage) {
    this.codDodNeftPercentage = codDodNeftPercentage;
  }

  public void setCodDodRtgsPercentage(BigDecimal codDodRtgsPercentage) {
    this.codDodRtgsPercentage = codDodRtgsPercentage;
  }

  public void setCodDodImpsPercentage(BigDecimal codDodImpsPercentage) {
    this.codDodImpsPercentage = codDodImpsPercentage;
  }

  public void setCodDodUpiPercentage(BigDecimal codDodUpiPercentage) {
    this.codDodUpiPercentage = codDodUpiPercentage;
  }

  public void setCodDodCreditCardChargeMax(BigDecimal codDodCreditCardChargeMax) {
    this.codDodCreditCardChargeMax = codDodCreditCardChargeMax;
  }

  public void setCodDodDebitCardChargeMax(BigDecimal codDodDebitCardChargeMax) {
    this.codDodDebitCardChargeMax = codDodDebitCardChargeMax;
  }

  public void setCodDodNetbankingChargeMax(BigDecimal codDodNetbankingChargeMax) {
    this.codDodNetbankingChargeMax = codDodNetbankingChargeMax;
  }

  public void setCodDodNeftChargeMax(BigDecimal codDodNeftChargeMax) {
    this.codDodNeftChargeMax = codDodNeftChargeMax;
  }

  public void setCodDodRtgsChargeMax(BigDecimal codDodRtgsChargeMax) {
    this.codDodRtgsChargeMax = codDodRtgsChargeMax;
  }

  public void setCodDodImpsChargeMax(BigDecimal codDodImpsChargeMax) {
    this.codDodImpsChargeMax = codDodImpsChargeMax;
  }

  public void setCodDodUpiChargeMax(BigDecimal codDodUpiChargeMax) {
    this.codDodUpiChargeMax = codDodUpiChargeMax;
  }

  public void setCodDodModeVsExceptionalCharge(Map<CodDodOnlinePaymentMode, List<CodDodExceptionalCharge>> codDodModeVsExceptionalCharge) {
    this.codDodModeVsExceptionalCharge = codDodModeVsExceptionalCharge;
  }

  public void setDaccChargeBasis(ChargeBasis daccChargeBasis) {
    this.daccChargeBasis = daccChargeBasis;
  }

  public void setDaccRatePerCn(BigDecimal daccRatePerCn) {
    this.daccRatePerCn = daccRatePerCn;
  }

  public void setDaccRatePerKg(BigDecimal daccRatePerKg) {
    this.daccRatePerKg = daccRatePerKg;
  }

  public void setDaccMinimumCharge(BigDecimal daccMinimumCharge) {
    this.daccMinimumCharge = daccMinimumCharge;
  }

  public void setDaccMaximumCharge(BigDecimal daccMaximumCharge) {
    this.daccMaximumCharge = daccMaximumCharge;
  }

  public void setDemurrageChargeBasis(ChargeBasis demurrageChargeBasis) {
    this.demurrageChargeBasis = demurrageChargeBasis;
  }

  public void setDemurrageExclusionHours(BigDecimal demurrageExclusionHours) {
    this.demurrageExclusionHours = demurrageExclusionHours;
  }

  public void setDemurrageRatePerCn(BigDecimal demurrageRatePerCn) {
    this.demurrageRatePerCn = demurrageRatePerCn;
  }

  public void setDemurrageRatePerKg(BigDecimal demurrageRatePerKg) {
    this.demurrageRatePerKg = demurrageRatePerKg;
  }

  public void setDemurragePercentageFreight(BigDecimal demurragePercentageFreight) {
    this.demurragePercentageFreight = demurragePercentageFreight;
  }

  public void setDemurrageRatePerCnSlab(List<SlabDTO> demurrageRatePerCnSlab) {
    this.demurrageRatePerCnSlab = demurrageRatePerCnSlab;
  }

  public void setDemurragePercentageFreightSlab(List<SlabDTO> demurragePercentageFreightSlab) {
    this.demurragePercentageFreightSlab = demurragePercentageFreightSlab;
  }

  public void setDemurrageRatePerKgSlab(List<SlabDTO> demurrageRatePerKgSlab) {
    this.demurrageRatePerKgSlab = demurrageRatePerKgSlab;
  }

  public void setHardCopyPodChargeBasis(ChargeBasis hardCopyPodChargeBasis) {
    this.hardCopyPodChargeBasis = hardCopyPodChargeBasis;
  }

  public void setHardCopyPodPerCn(BigDecimal hardCopyPodPerCn) {
    this.hardCopyPodPerCn = hardCopyPodPerCn;
  }

  public void setUnionWaraiMathadiChargeBasis(ChargeBasis unionWaraiMathadiChargeBasis) {
    this.unionWaraiMathadiChargeBasis = unionWaraiMathadiChargeBasis;
  }

  public void setUnionWaraiMathadiChargePerUnit(BigDecimal unionWaraiMathadiChargePerUnit) {
    this.unionWaraiMathadiChargePerUnit = unionWaraiMathadiChargePerUnit;
  }

  public void setUnionWaraiMathadiMinCharge(BigDecimal unionWaraiMathadiMinCharge) {
    this.unionWaraiMathadiMinCharge = unionWaraiMathadiMinCharge;
  }

  public void setUnionWaraiMathadiMaxCharge(BigDecimal unionWaraiMathadiMaxCharge) {
    this.unionWaraiMathadiMaxCharge = unionWaraiMathadiMaxCharge;
  }

  public void setUnionWaraiMathadiActivityBasis(PickupDeliveryActivityBasis unionWaraiMathadiActivityBasis) {
    this.unionWaraiMathadiActivityBasis = unionWaraiMathadiActivityBasis;
  }

  public void setDedicatedVehicleChargeBasis(ChargeBasis dedicatedVehicleChargeBasis) {
    this.dedicatedVehicleChargeBasis = dedicatedVehicleChargeBasis;
  }

  public void setDedicatedVehicleChargePerUnit(BigDecimal dedicatedVehicleChargePerUnit) {
    this.dedicatedVehicleChargePerUnit = dedicatedVehicleChargePerUnit;
  }

  public void setDedicatedVehicleMinCharge(BigDecimal dedicatedVehicleMinCharge) {
    this.dedicatedVehicleMinCharge = dedicatedVehicleMinCharge;
  }

  public void setDedicatedVehicleMaxCharge(BigDecimal dedicatedVehicleMaxCharge) {
    this.dedicatedVehicleMaxCharge = dedicatedVehicleMaxCharge;
  }

  public void setDedicatedVehicleActivityBasis(
      PickupDeliveryActivityBasis dedicatedVehicleActivityBasis) {
    this.dedicatedVehicleActivityBasis = dedicatedVehicleActivityBasis;
  }

  public void setMaterialHandlingEquipmentChargeBasis(
      ChargeBasis materialHandlingEquipmentChargeBasis) {
    this.materialHandlingEquipmentChargeBasis = materialHandlingEquipmentChargeBasis;
  }

  public void setMaterialHandlingEquipmentChargePerUnit(
      BigDecimal materialHandlingEquipmentChargePerUnit) {
    this.materialHandlingEquipmentChargePerUnit = materialHandlingEquipmentChargePerUnit;
  }

  public void setMaterialHandlingEquipmentMinCharge(BigDecimal materialHandlingEquipmentMinCharge) {
    this.materialHandlingEquipmentMinCharge = materialHandlingEquipmentMinCharge;
  }

  public void setMaterialHandlingEquipmentMaxCharge(BigDecimal materialHandlingEquipmentMaxCharge) {
    this.materialHandlingEquipmentMaxCharge = materialHandlingEquipmentMaxCharge;
  }

  public void setMaterialHandlingEquipmentActivityBasis(
      PickupDeliveryActivityBasis materialHandlingEquipmentActivityBasis) {
    this.materialHandlingEquipmentActivityBasis = materialHandlingEquipmentActivityBasis;
  }

  public void setClientFields(List<CustomField> clientFields) {
    this.clientFields = clientFields;
  }

  /**
   * Leaves every field at its default. Object fields are null, the two booleans are false, and
   * only the two oda maps start as empty HashMaps.
   */
  public ContractDetailsDTO() {
  }

}
