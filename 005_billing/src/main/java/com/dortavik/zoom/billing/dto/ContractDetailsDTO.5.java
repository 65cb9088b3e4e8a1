package com.dortavik.zoom.billing.dto;

import com.dortavik.cms.dtos.ClientContractAttributeDTO;
import com.dortavik.zoom.billing.enums.ChargeBasis;
import com.dortavik.zoom.billing.enums.PickupDeliveryActivityBasis;
import com.dortavik.zoom.billing.enums.WeightType;
import java.math.BigDecimal;
import java.util.List;
import java.util.Optional;
import org.springframework.util.MultiValueMap;

/**
 * Holds a client contract's charge settings, read from a multimap of attribute name to attribute
 * DTOs. For each charge type, only the fields matching its charge basis are set; the rest stay
 * null.
 */
public class ContractDetailsDTO {

  private ChargeBasis handlingChargesChargeBasis;
  private WeightType handlingChargeWeightType;
  private BigDecimal handlingChargesRatePerCn;
  private BigDecimal handlingChargesRatePerKg;
  private BigDecimal handlingChargesRatePerBox;
  private BigDecimal handlingChargesMinimumCharge;
  private BigDecimal handlingChargesMaximumCharge;
  private List<SlabDTO> handlingChargesRatePerKgPerBoxSlabs;
  private List<SlabDTO> handlingChargesRatePerBoxSlabs;
  private List<SlabDTO> handlingChargesRatePerKgSlabs;

  private ChargeBasis odcHandlingChargesChargeBasis;
  private BigDecimal odcHandlingChargesRatePerKg;
  private BigDecimal odcHandlingChargesRatePerBox;
  private BigDecimal odcHandlingChargesMinimumCharge;
  private BigDecimal odcHandlingChargesMaximumCharge;

  private ChargeBasis valueHandlingChargesChargeBasis;
  private BigDecimal valueHandlingChargesRatePerKgCutoff;
  private BigDecimal valueHandlingChargesCustomerInvoicePercentage;
  private BigDecimal valueHandlingChargesMinimumCharge;
  private BigDecimal valueHandlingChargesMaximumCharge;

  private Boolean higherFloorChargesIsPerFloor;
  private PickupDeliveryActivityBasis higherFloorActivityBasis;
  private ChargeBasis higherFloorDeliveryChargeBasis;
  private BigDecimal higherFloorDeliveryRatePerCn;
  private BigDecimal higherFloorDeliveryRatePerKg;
  private BigDecimal higherFloorDeliveryRatePerBox;
  private BigDecimal higherFloorDeliveryMinimumCharge;
  private BigDecimal higherFloorDeliveryMaximumCharge;
  private List<SlabDTO> higherFloorDeliveryRatePerKgSlabs;
  private List<SlabDTO> higherFloorDeliveryRatePerBoxSlabs;
  private Integer higherFloorExclusionFloors;

  private ChargeBasis fodChargeBasis;
  private BigDecimal fodPerCn;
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

  /**
   * HANDLING_CHARGES is required. Map.get returns null for an absent key, so a missing attribute
   * throws NullPointerException, and a name outside ChargeBasis makes valueOf throw
   * IllegalArgumentException.
   */
  private void setHandlingChargesFields(MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap) {
    handlingChargesChargeBasis = ChargeBasis.valueOf(attributeNameToAttributeDtoMap.get("HANDLING_CHARGES").get(0).getValue());
    switch (handlingChargesChargeBasis) {
      case FLAT_RATE_PER_CN:
        handlingChargesRatePerCn = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_CN_HANDLING_CHARGES");
        break;
      case FLAT_RATE_PER_KG:
        handlingChargesRatePerKg = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_KG_HANDLING_CHARGES");
        handlingChargesMinimumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "HANDLING_CHARGES_MINIMUM_CHARGE");
        handlingChargesMaximumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "HANDLING_CHARGES_MAXIMUM_CHARGE");
        // The weight type is read only for the per-kg and per-kg-slab bases. Per-CN, per-box and
        // box-slab contracts leave handlingChargeWeightType null.
        handlingChargeWeightType = WeightType.valueOf(attributeNameToAttributeDtoMap.get("HANDLING_CHARGE_WEIGHT_TYPE").get(0).getValue());
        break;
      case RATE_PER_BOX:
        handlingChargesRatePerBox = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_BOX_HANDLING_CHARGES");
        // Per-box minimum and maximum come from their own _BOX keys but land in the same fields as
        // the per-kg ones, so readers must check the basis to know which applied.
        handlingChargesMinimumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "HANDLING_CHARGES_MINIMUM_CHARGE_BOX");
        handlingChargesMaximumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "HANDLING_CHARGES_MAXIMUM_CHARGE_BOX");
        break;
      case NOT_APPLICABLE:
        return;
      case RATE_PER_KG_PER_BOX_SLABS:
        handlingChargesRatePerKgPerBoxSlabs = getSlabs(attributeNameToAttributeDtoMap, "SLAB|RATE_PER_KG_PER_BOX_SLAB_HANDLING_CHARGES|FROM",
            "SLAB|RATE_PER_KG_PER_BOX_SLAB_HANDLING_CHARGES|TO", "SLAB|RATE_PER_KG_PER_BOX_SLAB_HANDLING_CHARGES|RATE",
            "SLAB|RATE_PER_KG_PER_BOX_SLAB_HANDLING_CHARGES|MIN", "SLAB|RATE_PER_KG_PER_BOX_SLAB_HANDLING_CHARGES|MAX");
        handlingChargeWeightType = WeightType.valueOf(attributeNameToAttributeDtoMap.get("HANDLING_CHARGE_WEIGHT_TYPE").get(0).getValue());
        break;
      case RATE_PER_BOX_SLABS:
        handlingChargesRatePerBoxSlabs = getSlabs(attributeNameToAttributeDtoMap, "SLAB|RATE_PER_BOX_HANDLING_CHARGES|FROM",
            "SLAB|RATE_PER_BOX_HANDLING_CHARGES|TO", "SLAB|RATE_PER_BOX_HANDLING_CHARGES|RATE",
            "SLAB|RATE_PER_BOX_HANDLING_CHARGES|MIN", "SLAB|RATE_PER_BOX_HANDLING_CHARGES|MAX");
        break;
      case RATE_PER_KG_SLABS:
        handlingChargesRatePerKgSlabs = getSlabs(attributeNameToAttributeDtoMap, "SLAB|RATE_PER_KG_SLAB_HANDLING_CHARGES|FROM",
            "SLAB|RATE_PER_KG_SLAB_HANDLING_CHARGES|TO", "SLAB|RATE_PER_KG_SLAB_HANDLING_CHARGES|RATE",
            "SLAB|RATE_PER_KG_SLAB_HANDLING_CHARGES|MIN", "SLAB|RATE_PER_KG_SLAB_HANDLING_CHARGES|MAX");
        handlingChargeWeightType = WeightType.valueOf(attributeNameToAttributeDtoMap.get("HANDLING_CHARGE_WEIGHT_TYPE").get(0).getValue());
        break;
      default:
        break;
    }
  }

  private ClientContractAttributeDTO buildAttributeByValue(String value) {
    return ClientContractAttributeDTO.builder().value("NOT_APPLICABLE").build();
  }

  private void setOdcHandlingCharges(MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap) {
    // A missing ODC_HANDLING_CHARGES attribute falls back to a NOT_APPLICABLE basis, so absence
    // means no ODC charge instead of an exception. A present but unknown name still throws
    // IllegalArgumentException.
    odcHandlingChargesChargeBasis = ChargeBasis.valueOf(Optional.ofNullable(attributeNameToAttributeDtoMap.getFirst("ODC_HANDLING_CHARGES"))
        .orElseGet(() -> buildAttributeByValue("NOT_APPLICABLE")).getValue());
    switch (odcHandlingChargesChargeBasis) {
      case FLAT_RATE_PER_KG:
        odcHandlingChargesRatePerKg = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_KG_ODC_HANDLING_CHARGES");
        break;
      case RATE_PER_BOX:
        odcHandlingChargesRatePerBox = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_BOX_ODC_HANDLING_CHARGES");
        break;
      default:
        return;
    }
    // Both ODC bases share these minimum and maximum keys. They are reached only after a rate was
    // set, because every other basis returns from the switch first and leaves all four ODC amounts
    // null.
    odcHandlingChargesMinimumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "ODC_HANDLING_CHARGES_MINIMUM_CHARGE");
    odcHandlingChargesMaximumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "ODC_HANDLING_CHARGES_MAXIMUM_CHARGE");
  }

  /**
   * Only a PERCENTAGE basis reads amounts. A missing attribute is treated as NOT_APPLICABLE, and
   * any other basis leaves all four value handling amounts null.
   */
  private void setValueHandlingCharges(MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap) {
    valueHandlingChargesChargeBasis = ChargeBasis.valueOf(Optional.ofNullable(attributeNameToAttributeDtoMap.getFirst("VALUE_HANDLING_CHARGES"))
        .orElseGet(() -> buildAttributeByValue("NOT_APPLICABLE")).getValue());
    switch (valueHandlingChargesChargeBasis) {
      case PERCENTAGE:
        valueHandlingChargesCustomerInvoicePercentage = getNumberFromMap(attributeNameToAttributeDtoMap,
            "VALUE_HANDLING_CHARGES_PERCENTAGE_INVOICE_VALUE");
        valueHandlingChargesRatePerKgCutoff = getNumberFromMap(attributeNameToAttributeDtoMap, "VALUE_HANDLING_CHARGES_CUT_OFF_VALUE_PER_KG");
        valueHandlingChargesMaximumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "VALUE_HANDLING_CHARGES_MAXIMUM_CHARGE");
        valueHandlingChargesMinimumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "VALUE_HANDLING_CHARGES_MINIMUM_CHARGE");
        return;
      default:
        return;
    }
  }

  private void setHigherFloorDeliveryFields(MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap) {
    // HIGHER_FLOOR_DELIVERY is required in the same way as HANDLING_CHARGES: an absent key throws
    // NullPointerException.
    higherFloorDeliveryChargeBasis = ChargeBasis.valueOf(attributeNameToAttributeDtoMap.get("HIGHER_FLOOR_DELIVERY").get(0).getValue());
    switch (higherFloorDeliveryChargeBasis) {
      case FLAT_RATE_PER_CN:
        higherFloorDeliveryRatePerCn = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_CN_HIGHER_FLOOR_DELIVERY");
        break;
      case FLAT_RATE_PER_KG:
        higherFloorDeliveryRatePerKg = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_KG_HIGHER_FLOOR_DELIVERY");
        higherFloorDeliveryMinimumCharge = getNumberFromMap(attributeNameToAttributeDtoMap,
            "HIGHER_FLOOR_DELIVERY_MINIMUM_CHARGE");
        higherFloorDeliveryMaximumCharge = getNumberFromMap(attributeNameToAttributeDtoMap,
            "HIGHER_FLOOR_DELIVERY_MAXIMUM_CHARGE");
        break;
      case RATE_PER_BOX:
        higherFloorDeliveryRatePerBox = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_BOX_HIGHER_FLOOR_DELIVERY");
        higherFloorDeliveryMinimumCharge = getNumberFromMap(attributeNameToAttributeDtoMap,
            "HIGHER_FLOOR_DELIVERY_MINIMUM_CHARGE_BOX");
        higherFloorDeliveryMaximumCharge = getNumberFromMap(attributeNameToAttributeDtoMap,
            "HIGHER_FLOOR_DELIVERY_MAXIMUM_CHARGE_BOX");
        break;
      // Returning here, rather than breaking, skips the per-floor, activity basis and exclusion
      // floor reads below, so those stay null for a not-applicable contract.
      case NOT_APPLICABLE:
        return;
      case RATE_PER_BOX_SLABS:
        higherFloorDeliveryRatePerBoxSlabs = getSlabs(attributeNameToAttributeDtoMap, "SLAB|RATE_PER_BOX_HIGHER_FLOOR_DELIVERY|FROM",
            "SLAB|RATE_PER_BOX_HIGHER_FLOOR_DELIVERY|TO", "SLAB|RATE_PER_BOX_HIGHER_FLOOR_DELIVERY|RATE",
            "SLAB|RATE_PER_BOX_HIGHER_FLOOR_DELIVERY|MIN", "SLAB|RATE_PER_BOX_HIGHER_FLOOR_DELIVERY|MAX");
        break;
      case RATE_PER_KG_SLABS:
        higherFloorDeliveryRatePerKgSlabs = getSlabs(attributeNameToAttributeDtoMap, "SLAB|RATE_PER_KG_SLAB_HIGHER_FLOOR_DELIVERY|FROM",
            "SLAB|RATE_PER_KG_SLAB_HIGHER_FLOOR_DELIVERY|TO", "SLAB|RATE_PER_KG_SLAB_HIGHER_FLOOR_DELIVERY|RATE",
            "SLAB|RATE_PER_KG_SLAB_HIGHER_FLOOR_DELIVERY|MIN", "SLAB|RATE_PER_KG_SLAB_HIGHER_FLOOR_DELIVERY|MAX");
        break;
      default:
        break;
    }
    // Boolean.valueOf(null) is false, so a missing attribute means the charge is not per floor.
    // Any value other than "true", ignoring case, also gives false.
    higherFloorChargesIsPerFloor = Boolean.valueOf(
        Optional.ofNullable(attributeNameToAttributeDtoMap.getFirst("HIGHER_FLOOR_DELIVERY_IS_PER_FLOOR"))
            .map(ClientContractAttributeDTO::getValue)
            .orElse(null)
    );
    // A missing activity basis defaults to ONLY_DELIVERY. A present value that is not a
    // PickupDeliveryActivityBasis name throws IllegalArgumentException.
    higherFloorActivityBasis = PickupDeliveryActivityBasis.valueOf(
        Optional.ofNullable(attributeNameToAttributeDtoMap.getFirst("HIGHER_FLOOR_DELIVERY_ACTIVITY_BASIS"))
            .map(ClientContractAttributeDTO::getValue)
            .orElse(PickupDeliveryActivityBasis.ONLY_DELIVERY.name())
    );
    // A missing exclusion count means zero excluded floors. A present value that is not an integer
    // throws NumberFormatException.
    higherFloorExclusionFloors = Optional.ofNullable(attributeNameToAttributeDtoMap.getFirst("HIGHER_FLOOR_DELIVERY_EXCLUSION_FLOORS")).map(
        att -> Integer.parseInt(att.getValue()))
        .orElse(0);
  }

  private void setFodFields(MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap) {
    // FOD is required: an absent key throws NullPointerException here.
    fodChargeBasis = ChargeBasis.valueOf(attributeNameToAttributeDtoMap.get("FOD").get(0).getValue());
    switch (fodChargeBasis) {
      case FLAT_RATE_PER_CN:
        fodPerCn = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_CN_FOD");
        break;
      case FLAT_RATE_PER_KG:
        fodPerKg = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_KG_FOD");
        fodMinimumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "FOD_MINIMUM_CHARGE");
        fodMaximumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "FOD_MAXIMUM_CHARGE");
        break;
      case RATE_PER_BOX:
        fodPerBox = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_BOX_FOD");
        fodMinimumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "FOD_MINIMUM_CHARGE_BOX");
        fodMaximumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "FOD_MAXIMUM_CHARGE_BOX");
        break;
      // This combined basis reads both the per-CN and per-kg rates, and takes its minimum and
      // maximum from the per-kg keys, not the _BOX ones.
      case FLAT_RATE_PER_CN_AND_KG:
        fodPerCn = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_CN_FOD");
        fodPerKg = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_KG_FOD");
        fodMinimumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "FOD_MINIMUM_CHARGE");
        fodMaximumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "FOD_MAXIMUM_CHARGE");
        break;
      case NOT_APPLICABLE:
        return;
      default:
        break;
    }
  }

  private void setMetroCongestionFields(MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap) {
    // METRO_CONGESTION is optional, unlike FOD and handling charges. With no first entry the basis
    // is NOT_APPLICABLE and no metro amounts are read.
    metroCongestionChargeBasis =
        attributeNameToAttributeDtoMap.getFirst("METRO_CONGESTION") != null ?
            ChargeBasis.valueOf(attributeNameToAttributeDtoMap.get("METRO_CONGESTION").get(0).getValue())
            : ChargeBasis.NOT_APPLICABLE;
    switch (metroCongestionChargeBasis) {
      case FLAT_RATE_PER_CN:
        metroCongestionPerCn = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_CN_METRO_CONGESTION");
        break;
      case FLAT_RATE_PER_KG:
        metroCongestionPerKg = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_KG_METRO_CONGESTION");
        metroCongestionMinimumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "METRO_CONGESTION_MINIMUM_CHARGE");
        metroCongestionMaximumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "METRO_CONGESTION_MAXIMUM_CHARGE");
        break;
      case RATE_PER_BOX:
        metroCongestionPerBox = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_BOX_METRO_CONGESTION");
        metroCongestionMinimumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "METRO_CONGESTION_MINIMUM_CHARGE_BOX");
        metroCongestionMaximumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "METRO_CONGESTION_MAXIMUM_CHARGE_BOX");
        break;
      // As with FOD, the combined basis sets both rates and uses the per-kg minimum and maximum
      // keys.
      case FLAT_RATE_PER_CN_AND_KG:
        metroCongestionPerCn = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_CN_METRO_CONGESTION");
        metroCongestionPerKg = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_KG_METRO_CONGESTION");
        metroCongestionMinimumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "METRO_CONGESTION_MINIMUM_CHARGE");
        metroCongestionMaximumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "METRO_CONGESTION_MAXIMUM_CHARGE");
        break;
      case NOT_APPLICABLE:
        return;
      default:
        break;
    }
  }
}
