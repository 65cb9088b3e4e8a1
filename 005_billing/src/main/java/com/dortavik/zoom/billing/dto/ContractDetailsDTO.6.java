package com.dortavik.zoom.billing.dto;

import com.dortavik.cms.dtos.ClientContractAttributeDTO;
import com.dortavik.zoom.billing.constants.ContractAttributeConstants;
import com.dortavik.zoom.billing.enums.ChargeBasis;
import com.dortavik.zoom.billing.enums.CodDodOnlinePaymentMode;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.util.MultiValueMap;

/**
 * Charge settings of a client contract, read from attributes grouped by name. Each setter first
 * picks a charge basis and then reads only the amounts that basis uses; fields of other bases are
 * left as they were.
 */
public class ContractDetailsDTO {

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
  private BigDecimal codDodMin;
  private BigDecimal codDodMax;
  private String clientAccountNumber;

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

  private Map<CodDodOnlinePaymentMode, List<CodDodExceptionalCharge>> codDodModeVsExceptionalCharge;

  private ChargeBasis hardCopyPodChargeBasis;
  private BigDecimal hardCopyPodPerCn;

  private void setHardRegionFields(MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap) {
    // containsKey with get(0) throws on a key mapped to an empty list, and valueOf throws
    // IllegalArgumentException for a name that is no ChargeBasis constant.
    hardRegionChargeBasis = attributeNameToAttributeDtoMap.containsKey("HARD_REGION_VAYU_CHARGE")
        ? ChargeBasis.valueOf(attributeNameToAttributeDtoMap.get("HARD_REGION_VAYU_CHARGE").get(0).getValue()) : ChargeBasis.NOT_APPLICABLE;
    switch (hardRegionChargeBasis) {
      case FLAT_RATE_PER_CN:
        hardRegionPerCn = getNumberFromMap(attributeNameToAttributeDtoMap,
            "FLAT_RATE_PER_CN_HARD_REGION_VAYU");
        break;
      case FLAT_RATE_PER_KG:
        hardRegionPerKg = getNumberFromMap(attributeNameToAttributeDtoMap,
            "FLAT_RATE_PER_KG_HARD_REGION_VAYU");
        hardRegionMinimumCharge = getNumberFromMap(attributeNameToAttributeDtoMap,
            "HARD_REGION_VAYU_MINIMUM_CHARGE");
        hardRegionMaximumCharge = getNumberFromMap(attributeNameToAttributeDtoMap,
            "HARD_REGION_VAYU_MAXIMUM_CHARGE");
        break;
      case RATE_PER_BOX:
        hardRegionPerBox = getNumberFromMap(attributeNameToAttributeDtoMap,
            "FLAT_RATE_PER_BOX_HARD_REGION_VAYU");
        hardRegionMinimumCharge = getNumberFromMap(attributeNameToAttributeDtoMap,
            "FLAT_RATE_PER_BOX_MIN_HARD_REGION_VAYU");
        hardRegionMaximumCharge = getNumberFromMap(attributeNameToAttributeDtoMap,
            "FLAT_RATE_PER_BOX_MAX_HARD_REGION_VAYU");
        break;
      case FLAT_RATE_PER_CN_AND_KG:
        hardRegionPerCn = getNumberFromMap(attributeNameToAttributeDtoMap,
            "FLAT_RATE_PER_CN_HARD_REGION_VAYU");
        hardRegionPerKg = getNumberFromMap(attributeNameToAttributeDtoMap,
            "FLAT_RATE_PER_KG_HARD_REGION_VAYU");
        hardRegionMinimumCharge = getNumberFromMap(attributeNameToAttributeDtoMap,
            "HARD_REGION_VAYU_MINIMUM_CHARGE");
        hardRegionMaximumCharge = getNumberFromMap(attributeNameToAttributeDtoMap,
            "HARD_REGION_VAYU_MAXIMUM_CHARGE");
        break;
      case NOT_APPLICABLE:
        break;
      default:
        break;
    }
  }

  private void setSpecialZoneFields(MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap) {
    // With no value the basis falls back to NOT_APPLICABLE and no amounts are read.
    specialZoneChargeBasis = attributeNameToAttributeDtoMap.getFirst("SPECIAL_ZONE_CHARGE") != null ?
        ChargeBasis.valueOf(attributeNameToAttributeDtoMap.get("SPECIAL_ZONE_CHARGE").get(0).getValue())
        : ChargeBasis.NOT_APPLICABLE;
    switch (specialZoneChargeBasis) {
      case FLAT_RATE_PER_CN:
        specialZonePerCn = getNumberFromMap(attributeNameToAttributeDtoMap,
            "FLAT_RATE_PER_CN_SPECIAL_ZONE");
        break;
      case FLAT_RATE_PER_KG:
        specialZonePerKg = getNumberFromMap(attributeNameToAttributeDtoMap,
            "FLAT_RATE_PER_KG_SPECIAL_ZONE");
        specialZoneMinimumCharge = getNumberFromMap(attributeNameToAttributeDtoMap,
            "SPECIAL_ZONE_MINIMUM_CHARGE");
        specialZoneMaximumCharge = getNumberFromMap(attributeNameToAttributeDtoMap,
            "SPECIAL_ZONE_MAXIMUM_CHARGE");
        break;
      case RATE_PER_BOX:
        specialZonePerBox = getNumberFromMap(attributeNameToAttributeDtoMap,
            "FLAT_RATE_PER_BOX_SPECIAL_ZONE");
        specialZoneMinimumCharge = getNumberFromMap(attributeNameToAttributeDtoMap,
            "SPECIAL_ZONE_MINIMUM_CHARGE_BOX");
        specialZoneMaximumCharge = getNumberFromMap(attributeNameToAttributeDtoMap,
            "SPECIAL_ZONE_MAXIMUM_CHARGE_BOX");
        break;
      case FLAT_RATE_PER_CN_AND_KG:
        specialZonePerCn = getNumberFromMap(attributeNameToAttributeDtoMap,
            "FLAT_RATE_PER_CN_SPECIAL_ZONE");
        specialZonePerKg = getNumberFromMap(attributeNameToAttributeDtoMap,
            "FLAT_RATE_PER_KG_SPECIAL_ZONE");
        specialZoneMinimumCharge = getNumberFromMap(attributeNameToAttributeDtoMap,
            "SPECIAL_ZONE_MINIMUM_CHARGE");
        specialZoneMaximumCharge = getNumberFromMap(attributeNameToAttributeDtoMap,
            "SPECIAL_ZONE_MAXIMUM_CHARGE");
        break;
      case NOT_APPLICABLE:
        break;
      default:
        break;
    }
  }

  private void setInfrastructureDevelopmentFields(MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap) {
    infrastructureDevelopmentChargeBasis = attributeNameToAttributeDtoMap
        .getFirst("INFRASTRUCTURE_DEVELOPMENT_CHARGE") != null ? ChargeBasis
        .valueOf(attributeNameToAttributeDtoMap.get("INFRASTRUCTURE_DEVELOPMENT_CHARGE").get(0).getValue())
        : ChargeBasis.NOT_APPLICABLE;
    switch (infrastructureDevelopmentChargeBasis) {
      case PERCENTAGE:
        infrastructureDevelopmentRatePerChargeBasis = getNumberFromMap(
            attributeNameToAttributeDtoMap, "INFRASTRUCTURE_DEVELOPMENT_RATE_PER_CHARGE_BASIS");
        // The PERCENTAGE basis requires INFRASTRUCTURE_CHARGE_COMPONENT to be present; without it
        // get returns null and this line throws.
        infrastructureDevelopmentChargeComponent = attributeNameToAttributeDtoMap.get("INFRASTRUCTURE_CHARGE_COMPONENT").get(0).getValue();
        break;
      case NOT_APPLICABLE:
      default:
        break;
    }
  }

  private void setBDSurchargeFields(
      MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap) {
    // A missing or null attribute yields NOT_APPLICABLE; a value that names no ChargeBasis still
    // throws.
    bdSurchargeChargeBasis = Optional
        .ofNullable(attributeNameToAttributeDtoMap
            .getFirst("BUSINESS_DEVELOPMENT_SURCHARGE")).map(ClientContractAttributeDTO::getValue)
        .map(ChargeBasis::valueOf).orElse(ChargeBasis.NOT_APPLICABLE);
    switch (bdSurchargeChargeBasis) {
      case PERCENTAGE:
        // Falls through to the shared break below.
        bdSurchargePercentageFreight = getNumberFromMap(
            attributeNameToAttributeDtoMap, "BUSINESS_DEVELOPMENT_RATE_PER_CHARGE_BASIS");
      case NOT_APPLICABLE:
      default:
        break;
    }
  }

  private void setCodDodFields(MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap) {
    // COD_DOD must be present with at least one value; a missing key fails here with a
    // NullPointerException.
    switch (attributeNameToAttributeDtoMap.get("COD_DOD").get(0).getValue()) {
      case "FLAT_RATE_PER_CN":
        codDodChargeBasis = ChargeBasis.FLAT_RATE_PER_CN;
        codDodPerCn = getNumberFromMap(attributeNameToAttributeDtoMap,
            "FLAT_RATE_PER_CN_COD_DOD");
        break;
      // The attribute value "PERCENTAGE_FREIGHT" maps to ChargeBasis.PERCENTAGE, not to a basis of
      // the same name.
      case "PERCENTAGE_FREIGHT":
        codDodChargeBasis = ChargeBasis.PERCENTAGE;
        codDodPercentageFreight = getNumberFromMap(attributeNameToAttributeDtoMap,
            "PERCENTAGE_FREIGHT_COD_DOD");
        break;
      case "HIGHER_OF_TWO":
        codDodChargeBasis = ChargeBasis.HIGHER_OF_TWO;
        codDodPerCn = getNumberFromMap(attributeNameToAttributeDtoMap,
            "FLAT_RATE_PER_CN_COD_DOD");
        codDodPercentageFreight = getNumberFromMap(attributeNameToAttributeDtoMap,
            "PERCENTAGE_FREIGHT_COD_DOD");
        break;
      // Returns before min, max, account number and exceptional charges are read, so those fields
      // and the exceptional-charge map keep their previous values, null on a new object.
      case "NOT_APPLICABLE":
        codDodChargeBasis = ChargeBasis.NOT_APPLICABLE;
        return;
      // An unknown value leaves codDodChargeBasis as it was but still reads all the fields below.
      default:
        break;
    }
    codDodMin = getNumberFromMap(attributeNameToAttributeDtoMap,
        "COD_DOD_MIN");
    codDodMax = getNumberFromMap(attributeNameToAttributeDtoMap,
        "COD_DOD_MAX");

    // Null when the key is absent, so callers must handle a contract without an account number.
    clientAccountNumber = attributeNameToAttributeDtoMap.containsKey("COD_DOD_CLIENT_ACCOUNT_NUMBER")
        ? attributeNameToAttributeDtoMap.getFirst("COD_DOD_CLIENT_ACCOUNT_NUMBER").getValue() : null;


    // Each online payment mode has its own minimum, percentage and maximum, read whatever the
    // charge basis is.
    codDodCreditCardChargeMin = getNumberFromMap(attributeNameToAttributeDtoMap,
        "COD_DOD_CREDIT_CARD_PERCENTAGE_MIN");
    codDodDebitCardChargeMin = getNumberFromMap(attributeNameToAttributeDtoMap,
        "COD_DOD_DEBIT_CARD_PERCENTAGE_MIN");
    codDodNetbankingChargeMin = getNumberFromMap(attributeNameToAttributeDtoMap,
        "COD_DOD_NETBANKING_PERCENTAGE_MIN");
    codDodNeftChargeMin = getNumberFromMap(attributeNameToAttributeDtoMap,
        "COD_DOD_NEFT_PERCENTAGE_MIN");
    codDodRtgsChargeMin = getNumberFromMap(attributeNameToAttributeDtoMap,
        "COD_DOD_RTGS_PERCENTAGE_MIN");
    codDodImpsChargeMin = getNumberFromMap(attributeNameToAttributeDtoMap,
        "COD_DOD_IMPS_PERCENTAGE_MIN");
    codDodUpiChargeMin = getNumberFromMap(attributeNameToAttributeDtoMap,
        "COD_DOD_UPI_PERCENTAGE_MIN");
    codDodCreditCardPercentage = getNumberFromMap(attributeNameToAttributeDtoMap,
        "COD_DOD_CREDIT_CARD_PERCENTAGE");
    codDodDebitCardPercentage = getNumberFromMap(attributeNameToAttributeDtoMap,
        "COD_DOD_DEBIT_CARD_PERCENTAGE");
    codDodNetbankingPercentage = getNumberFromMap(attributeNameToAttributeDtoMap,
        "COD_DOD_NETBANKING_PERCENTAGE");
    codDodNeftPercentage = getNumberFromMap(attributeNameToAttributeDtoMap,
        "COD_DOD_NEFT_PERCENTAGE");
    codDodRtgsPercentage = getNumberFromMap(attributeNameToAttributeDtoMap,
        "COD_DOD_RTGS_PERCENTAGE");
    codDodImpsPercentage = getNumberFromMap(attributeNameToAttributeDtoMap,
        "COD_DOD_IMPS_PERCENTAGE");
    codDodUpiPercentage = getNumberFromMap(attributeNameToAttributeDtoMap,
        "COD_DOD_UPI_PERCENTAGE");

    codDodCreditCardChargeMax = getNumberFromMap(attributeNameToAttributeDtoMap,
        "COD_DOD_CREDIT_CARD_PERCENTAGE_MAX");
    codDodDebitCardChargeMax = getNumberFromMap(attributeNameToAttributeDtoMap,
        "COD_DOD_DEBIT_CARD_PERCENTAGE_MAX");
    codDodNetbankingChargeMax = getNumberFromMap(attributeNameToAttributeDtoMap,
        "COD_DOD_NETBANKING_PERCENTAGE_MAX");
    codDodNeftChargeMax = getNumberFromMap(attributeNameToAttributeDtoMap,
        "COD_DOD_NEFT_PERCENTAGE_MAX");
    codDodRtgsChargeMax = getNumberFromMap(attributeNameToAttributeDtoMap,
        "COD_DOD_RTGS_PERCENTAGE_MAX");
    codDodImpsChargeMax = getNumberFromMap(attributeNameToAttributeDtoMap,
        "COD_DOD_IMPS_PERCENTAGE_MAX");
    codDodUpiChargeMax = getNumberFromMap(attributeNameToAttributeDtoMap,
        "COD_DOD_UPI_PERCENTAGE_MAX");
    setCodDodExceptionalCharge(attributeNameToAttributeDtoMap);
  }

  /**
   * Builds, for each online payment mode flagged true, the list of exceptional charges configured
   * under that mode's exception keys.
   */
  private void setCodDodExceptionalCharge(MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap) {
    // Replaced on every call, so it is an empty map rather than null when no payment mode is
    // listed.
    codDodModeVsExceptionalCharge = new HashMap<>();
    List<ClientContractAttributeDTO> paymentModes = getAttributeList(attributeNameToAttributeDtoMap
            , ContractAttributeConstants.ONLINE_COD_EXCEPTION_FIELDS);
    if (CollectionUtils.isEmpty(paymentModes)) {
      return;
    }
    for (ClientContractAttributeDTO attributeDTO : paymentModes) {
      // Boolean.valueOf accepts "true" in any case; any other value, including null, skips the
      // mode.
      if (Boolean.TRUE.equals(Boolean.valueOf(attributeDTO.getValue()))) {
        createOnlineCodExceptionTypeFields(attributeDTO, getAttributeList(attributeNameToAttributeDtoMap
                , getAllKeysForException(attributeDTO.getName())));
      }
    }
  }

  private void createOnlineCodExceptionTypeFields(ClientContractAttributeDTO paymentMode, List<ClientContractAttributeDTO> attributeDTOS) {
    List<CodDodExceptionalCharge> charges = new ArrayList<>();
    Map<Integer, List<ClientContractAttributeDTO>> sequenceVsAttributes = new HashMap<>();
    // Every charge gathers the attributes that share one normalized sequence, so a slab field with
    // sequence 2003 joins the non-slab fields of sequence 2 and builds one charge.
    attributeDTOS.forEach(dto->sequenceVsAttributes.computeIfAbsent(normalizedSequence(dto), key-> new ArrayList<>()).add(dto));
    for (Map.Entry<Integer, List<ClientContractAttributeDTO>> entry : sequenceVsAttributes.entrySet()) {
      CodDodExceptionalCharge charge = new CodDodExceptionalCharge();
      Map<Integer, SlabDTO> sequenceVsSlab = new HashMap<>();
      for (ClientContractAttributeDTO dto : entry.getValue()) {
        switch (normalize(dto.getName())) {
          case "BANK_NAME":
            // Splits on commas exactly as given; spaces around names are kept and a value without
            // commas gives a one-element list.
            charge.setBankNames(Arrays.asList(dto.getValue().split(",")));
            break;
          case "CHARGE":
            charge.setChargePercent(convertStringToBigDecimal(dto.getValue()));
            break;
          case "MINIMUM_CHARGE":
            charge.setMinCharge(convertStringToBigDecimal(dto.getValue()));
            break;
          case "MAXIMUM_CHARGE":
            charge.setMaxCharge(convertStringToBigDecimal(dto.getValue()));
            break;
          // Matching is case-sensitive, so this key has to arrive in this exact lower camel case.
          case "exceptionType":
            charge.setExceptionType(CodDodExceptionalType.valueOf(dto.getValue()));
            break;
          case "FROM":
            // Slabs within one charge are keyed by the raw sequence, so 2003 and 2004 become two
            // slabs while their FROM, TO, PERCENT, MIN and MAX fields with equal sequence fill the
            // same slab.
            sequenceVsSlab.computeIfAbsent(dto.getSequence(), key-> new SlabDTO()).setFrom(convertStringToBigDecimal(dto.getValue()));
            break;
          case "TO":
            sequenceVsSlab.computeIfAbsent(dto.getSequence(), key-> new SlabDTO()).setTo(convertStringToBigDecimal(dto.getValue()));
            break;
          case "PERCENT":
            sequenceVsSlab.computeIfAbsent(dto.getSequence(), key-> new SlabDTO()).setValue(convertStringToBigDecimal(dto.getValue()));
            break;
          case "MIN":
            sequenceVsSlab.computeIfAbsent(dto.getSequence(), key-> new SlabDTO()).setMinimum(convertStringToBigDecimal(dto.getValue()));
            break;
          case "MAX":
            sequenceVsSlab.computeIfAbsent(dto.getSequence(), key-> new SlabDTO()).setMaximum(convertStringToBigDecimal(dto.getValue()));
            break;
          default:
            break;
        }
      }
      // Slab order follows HashMap iteration, not the sequence numbers, and the same holds for the
      // order of charges in the list.
      charge.setSlabDTOS(new ArrayList<>(sequenceVsSlab.values()));
      charges.add(charge);
    }
    // A later call for a payment mode mapping to the same key replaces the earlier charge list.
    codDodModeVsExceptionalCharge.put(CodDodOnlinePaymentMode.getModeByExceptionKey(paymentMode.getName()), charges);
  }

  // Slab fields carry the slab index in their thousands, so they are grouped by sequence / 1000
  private Integer normalizedSequence(ClientContractAttributeDTO dto) {
    Integer sequence = dto.getSequence();
    // Only the segment after the last "|" decides whether a field is a slab field; a name without
    // "|" is checked whole, since lastIndexOf returns -1.
    if (ContractAttributeConstants.ONLINE_COD_SLAB_FIELDS.contains(dto.getName().substring(dto.getName().lastIndexOf("|") + 1))) {
      sequence = dto.getSequence() / 1000;
    }
    return sequence;
  }

  private String normalize(String name) {
    return name.substring(name.lastIndexOf("|") + 1);
  }

  private List<String> getAllKeysForException(String key) {
    List<String> keys = new ArrayList<>();
    for (String field: ContractAttributeConstants.ONLINE_COD_ARRAY_FIELDS) {
      // For a key K and field F this yields "DOUBLE_SLAB|K_SLAB|F"; normalize later strips it back
      // to F.
      keys.add(String.format("DOUBLE_SLAB|%s_SLAB|%s", key, field));
    }
    for (String field: ContractAttributeConstants.ONLINE_COD_SLAB_FIELDS) {
      // Slab fields sit one level deeper, e.g. "DOUBLE_SLAB|K_SLAB|SLAB|COD_EXC_AMOUNT_SLAB|FROM",
      // which normalize reduces to "FROM".
      keys.add(String.format("DOUBLE_SLAB|%s_SLAB|SLAB|COD_EXC_AMOUNT_SLAB|%s", key, field));
    }
    return keys;
  }

  private void setHardCopyPodFields(MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap) {
    // HARD_COPY_OF_POD must be present; unlike the other charges there is no NOT_APPLICABLE
    // fallback.
    hardCopyPodChargeBasis = ChargeBasis.valueOf(attributeNameToAttributeDtoMap
            .get("HARD_COPY_OF_POD").get(0).getValue());
    switch (hardCopyPodChargeBasis) {
      case FLAT_RATE_PER_CN:
        hardCopyPodPerCn = getNumberFromMap(attributeNameToAttributeDtoMap,
            "FLAT_RATE_PER_CN_HARD_COPY_OF_POD");
        break;
      case NOT_APPLICABLE:
        break;
      default:
        break;
    }
  }

  /**
   * Each exceptional type carries a fixed priority: 1 for amount, 2 for bank name, 3 for both.
   */
  public enum CodDodExceptionalType {
    TRANSACTION_AMOUNT(1),
    BANK_NAME(2),
    BOTH(3);

    private final Integer priority;

    CodDodExceptionalType(Integer priority) {
      this.priority = priority;
    }

    public Integer getPriority() {
      return priority;
    }
  }
}
