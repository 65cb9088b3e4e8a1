package com.dortavik.zoom.billing.dto;

import com.google.common.collect.Maps;
import com.dortavik.cms.constants.BillingCycle;
import com.dortavik.cms.constants.ContractType;
import com.dortavik.cms.constants.ServiceCategory;
import com.dortavik.cms.constants.ServiceType;
import com.dortavik.cms.dtos.ClientContractAttributeDTO;
import com.dortavik.cms.dtos.ClientDTO;
import com.dortavik.meta.constants.DieselSource;
import com.dortavik.zoom.billing.enums.BasicFreight.ChargeWeightBasis;
import com.dortavik.zoom.billing.enums.BasicFreight.ContractObligation;
import com.dortavik.zoom.billing.enums.BasicFreight.ContractObligationLocationType;
import com.dortavik.zoom.billing.enums.BillingAnnexureTemplate;
import com.dortavik.zoom.billing.enums.ChargeBasis;
import com.dortavik.zoom.billing.enums.ConsignmentLiability;
import com.dortavik.zoom.billing.enums.FOV.FragilityValue;
import com.dortavik.zoom.billing.enums.FSC.BaseDieselRateDerivation;
import com.dortavik.zoom.billing.enums.FSC.BaseDieselRateType;
import com.dortavik.zoom.billing.enums.FSC.BasicFreightChangeCriteria;
import com.dortavik.zoom.billing.enums.FSC.BillingDieselRateCalculationType;
import com.dortavik.zoom.billing.enums.FSC.DieselBillingPeriod;
import com.dortavik.zoom.billing.enums.FSC.FuelLinkageCriteria;
import com.dortavik.zoom.billing.enums.FSC.ToleranceBand;
import com.dortavik.zoom.billing.enums.FSC.ToleranceType;
import com.dortavik.zoom.billing.enums.GreenTaxApplicableCity;
import com.dortavik.zoom.billing.enums.LatePaymentInterest;
import com.dortavik.zoom.billing.enums.ModeOfPayment;
import com.dortavik.zoom.billing.enums.PODRequirement;
import com.dortavik.zoom.billing.enums.PickupDeliveryActivityBasis;
import com.dortavik.zoom.billing.enums.RoundingFactor;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.Getter;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.util.MultiValueMap;

@Getter
public class ContractDetailsDTO {

  private String code;
  private ContractType type;
  private ServiceType serviceType;
  private ServiceCategory serviceCategory;
  private BillingCycle billingCycle;
  private Integer creditPeriod;
  private Long expiryTimestamp;
  private Long createdTimestamp;
  private Long updatedTimestamp;
  private String clientCode;
  private ClientDTO clientDTO;
  private String reference;
  private ModeOfPayment modeOfPayment;
  private LatePaymentInterest latePaymentInterest;
  private BigDecimal interestOnLatePayment;
  private PODRequirement podRequirement;
  private BillingAnnexureTemplate billingAnnexureTemplate;
  private ContractObligation contractObligation;
  private BigDecimal minimumWeightPerCn;
  private BigDecimal minimumFreightPerCn;
  private BigDecimal minimumTotalFreightPerCn;
  private ChargeWeightBasis chargeWeightBasis;
  private BigDecimal minimumWeightPerBox;
  private BigDecimal cft;
  private BigDecimal lightCft;
  private BigDecimal denseCft;
  private RoundingFactor roundingFactor;
  private ContractObligationLocationType contractObligationLocationType;
  private Map<String, BigDecimal> locationToMinWeightMap;
  private Map<String, BigDecimal> locationToMinFreightMap;
  private ChargeBasis processingChargesChargeBasis;
  private BigDecimal processingChargesPerCn;
  private ConsignmentLiability consignmentLiability;
  private BigDecimal maximumLiability;
  private ChargeBasis fovChargeBasis;
  private FragilityValue fovValue;
  private BigDecimal clientFovPerCn;
  private BigDecimal clientFovPerCnFragile;
  private BigDecimal clientFovPerCnNonFragile;
  private BigDecimal clientFovPercentage;
  private BigDecimal clientFovPercentageFragile;
  private BigDecimal clientFovPercentageNonFragile;
  private BigDecimal clientFovMaxCharge;
  private BigDecimal clientFovMaxChargeFragile;
  private BigDecimal clientFovMaxChargeNonFragile;
  private BigDecimal clientFovMinCharge;
  private BigDecimal clientFovMinChargeFragile;
  private BigDecimal clientFovMinChargeNonFragile;
  private BigDecimal rcsPercentageFragile;
  private BigDecimal rcsPercentageNonFragile;
  private BigDecimal rcsMaxCharge;
  private BigDecimal rcsMaxChargeFragile;
  private BigDecimal rcsMaxChargeNonFragile;
  private BigDecimal rcsMinCharge;
  private BigDecimal rcsMinChargeFragile;
  private BigDecimal rcsMinChargeNonFragile;
  private BigDecimal fscPercentage;
  private ChargeBasis fuelLinkageChargeBasis;
  private FuelLinkageCriteria fuelLinkageCriteria;
  private BigDecimal fscDieselPercentChange;
  private BigDecimal fscPercentChange;
  private BaseDieselRateType baseDieselRateType;
  private BaseDieselRateDerivation baseDieselRateDerivation;
  private DieselSource dieselSource;
  private BigDecimal dieselPrice;
  private String dieselRateCities;
  private Long dieselRateAsOnDate;
  private BillingDieselRateCalculationType billingDieselRateCalculationType;
  private String specificPeriodDays;
  private DieselBillingPeriod dieselBillingPeriod;
  private ToleranceBand toleranceBand;
  private ToleranceType toleranceType;
  private BigDecimal toleranceAmount;
  private Boolean negativeFscBenefit;
  private BasicFreightChangeCriteria basicFreightChangeCriteria;
  private List<SlabDTO> fscBasicFreightChangeSlabs;
  private String componentsForFscCharge;
  private ChargeBasis greenTaxChargeBasis;
  private BigDecimal greenTaxRatePerCn;
  private BigDecimal greenTaxRatePerKg;
  private BigDecimal greenTaxRatePerBox;
  private BigDecimal greenTaxMinimumCharge;
  private BigDecimal greenTaxMaximumCharge;
  private GreenTaxApplicableCity greenTaxApplicableCity;
  private PickupDeliveryActivityBasis greenTaxApplicabilityType;
  private ChargeBasis appointmentDeliveryChargeBasis;
  private BigDecimal appointmentDeliveryRatePerCn;
  private BigDecimal appointmentDeliveryRatePerKg;
  private BigDecimal appointmentDeliveryMinimumCharge;
  private BigDecimal appointmentDeliveryMaximumCharge;
  private ChargeBasis sundayDeliveryChargeBasis;
  private BigDecimal sundayDeliveryRatePerCn;
  private BigDecimal sundayDeliveryRatePerKg;
  private BigDecimal sundayDeliveryRatePerBox;

  // Slabs are keyed by attribute sequence: "from" attributes create them, the others fill them in.
  private List<SlabDTO> getSlabs(
      MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap,
      String fromKey, String toKey, String valueKey, String minimumKey, String maximumKey) {
    // Every to, value, minimum or maximum attribute must share a sequence with a from attribute.
    // Otherwise the slab lookup below returns null and its setter throws NullPointerException.
    List<ClientContractAttributeDTO> fromAttributes =
        getAttributeList(attributeNameToAttributeDtoMap, fromKey);
    List<ClientContractAttributeDTO> toAttributes =
        getAttributeList(attributeNameToAttributeDtoMap, toKey);
    List<ClientContractAttributeDTO> valueAttributes =
        getAttributeList(attributeNameToAttributeDtoMap, valueKey);
    // A null minimumKey or maximumKey gives an empty list, so those slabs keep a null minimum or
    // maximum.
    List<ClientContractAttributeDTO> minimumAttributes = minimumKey != null
        ? getAttributeList(attributeNameToAttributeDtoMap, minimumKey)
        : new ArrayList<>(0);
    List<ClientContractAttributeDTO> maximumAttributes = maximumKey != null
        ? getAttributeList(attributeNameToAttributeDtoMap, maximumKey)
        : new ArrayList<>(0);

    // Two from attributes with the same sequence leave only the later one's slab.
    Map<Integer, SlabDTO> sequenceToSlabMap = new HashMap<>();
    for (ClientContractAttributeDTO clientContractAttributeDTO : fromAttributes) {
      SlabDTO slabDTO = SlabDTO.builder()
          .from(convertStringToBigDecimal(clientContractAttributeDTO.getValue())).build();
      sequenceToSlabMap.put(clientContractAttributeDTO.getSequence(), slabDTO);
    }

    for (ClientContractAttributeDTO clientContractAttributeDTO : toAttributes) {
      SlabDTO slabDTO = sequenceToSlabMap.get(clientContractAttributeDTO.getSequence());
      slabDTO.setTo(convertStringToBigDecimal(clientContractAttributeDTO.getValue()));
      // Sequence is recorded only in this loop, so a slab with no to attribute keeps a null
      // sequence.
      slabDTO.setSequence(clientContractAttributeDTO.getSequence());
    }

    for (ClientContractAttributeDTO clientContractAttributeDTO : valueAttributes) {
      SlabDTO slabDTO = sequenceToSlabMap.get(clientContractAttributeDTO.getSequence());
      slabDTO.setValue(convertStringToBigDecimal(clientContractAttributeDTO.getValue()));
    }

    for (ClientContractAttributeDTO clientContractAttributeDTO : minimumAttributes) {
      SlabDTO slabDTO = sequenceToSlabMap.get(clientContractAttributeDTO.getSequence());
      slabDTO.setMinimum(convertStringToBigDecimal(clientContractAttributeDTO.getValue()));
    }

    for (ClientContractAttributeDTO clientContractAttributeDTO : maximumAttributes) {
      SlabDTO slabDTO = sequenceToSlabMap.get(clientContractAttributeDTO.getSequence());
      slabDTO.setMaximum(convertStringToBigDecimal(clientContractAttributeDTO.getValue()));
    }

    // List order follows HashMap iteration, not sequence order, so callers that need ordered slabs
    // must sort by sequence.
    return new ArrayList<>(sequenceToSlabMap.values());
  }

  /**
   * Pairs key and value attributes by sequence. For example, a key attribute {seq 1, "DEL"} and a
   * value attribute {seq 1, "50"} give {"DEL" -> 50}. If either attribute name is absent, the
   * result is an empty map.
   */
  private Map<String, BigDecimal> getMap(
      MultiValueMap<String, ClientContractAttributeDTO> attributeMap, String keyAttributeName,
      String valueAttributeName) {
    Map<String, BigDecimal> map = Maps.newHashMap();
    if (attributeMap.containsKey(keyAttributeName)
        && attributeMap.containsKey(valueAttributeName)) {
      List<ClientContractAttributeDTO> keyAttributes = attributeMap.get(keyAttributeName);
      // Collectors.toMap throws IllegalStateException on a repeated sequence and
      // NullPointerException on a null value.
      Map<Integer, String> valueAttributeMap = attributeMap.get(valueAttributeName).stream()
          .collect(Collectors.toMap(ClientContractAttributeDTO::getSequence,
              ClientContractAttributeDTO::getValue));
      // A key with no value at its sequence maps to null. A repeated key value keeps the last one.
      keyAttributes.forEach(
          attribute -> map.put(attribute.getValue(),
              convertStringToBigDecimal(valueAttributeMap.get(attribute.getSequence()))));
    }
    return map;
  }

  /**
   * Never returns null; an absent key yields a new empty list.
   */
  private List<ClientContractAttributeDTO> getAttributeList(
      MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap,
      String key) {
    List<ClientContractAttributeDTO> clientContractAttributeDTOs =
        attributeNameToAttributeDtoMap.get(key);
    if (clientContractAttributeDTOs == null) {
      return new ArrayList<>();
    }
    return clientContractAttributeDTOs;
  }

  /**
   * Concatenates the lists in the order of keys; a missing key adds nothing.
   */
  private List<ClientContractAttributeDTO> getAttributeList(
      MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap,
      List<String> keys) {
    List<ClientContractAttributeDTO> clientContractAttributeDTOs = new ArrayList<>();
    for (String key : keys) {
      clientContractAttributeDTOs.addAll(getAttributeList(attributeNameToAttributeDtoMap, key));
    }
    return clientContractAttributeDTOs;
  }

  private BigDecimal getNumberFromMap(
      MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap,
      String key) {
    if (key == null) {
      return null;
    }
    // Only the first attribute is read. A present key with an empty list throws
    // IndexOutOfBoundsException, and a non-numeric value throws NumberFormatException.
    if (attributeNameToAttributeDtoMap.containsKey(key)) {
      return convertStringToBigDecimal(attributeNameToAttributeDtoMap.get(key).get(0).getValue());
    }
    return null;
  }

  /**
   * Null and "" both become null. Whitespace-only or non-numeric text throws
   * NumberFormatException. "12.50" keeps scale 2.
   */
  private BigDecimal convertStringToBigDecimal(String value) {
    if (value == null || StringUtils.isEmpty(value)) {
      return null;
    }
    return new BigDecimal(value);
  }

  /**
   * The return type is the raw Enum, so callers cast to the concrete type. An absent key gives
   * null.
   */
  private Enum<?> getEnumValue(
      MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap,
      String keyString, Class<? extends Enum> enumClass) {
    ClientContractAttributeDTO clientContractAttributeDTO =
        attributeNameToAttributeDtoMap.getFirst(keyString);
    if (clientContractAttributeDTO == null) {
      return null;
    }
    // The stored value must match a constant name exactly, case included. Otherwise Enum.valueOf
    // throws IllegalArgumentException, and a null value throws NullPointerException.
    return Enum.valueOf(enumClass, clientContractAttributeDTO.getValue());
  }

  /**
   * A null or empty key, a missing key, an empty list or a null first value all give
   * Optional.empty(). An empty-string value is still returned as present.
   */
  private Optional<String> getFieldFromMap(
      MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap,
      String key) {
    if (StringUtils.isEmpty(key)) {
      return Optional.empty();
    }

    if (attributeNameToAttributeDtoMap.containsKey(key)) {
      return CollectionUtils.isEmpty(attributeNameToAttributeDtoMap.get(key)) ? Optional.empty()
          : Optional.ofNullable(attributeNameToAttributeDtoMap.get(key).get(0).getValue());
    }

    return Optional.empty();
  }

}
