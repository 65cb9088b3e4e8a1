package com.dortavik.zoom.billing.dto;
import com.dortavik.cms.constants.BillingCycle;
import com.dortavik.cms.constants.ContractType;
import com.dortavik.cms.constants.ServiceCategory;
import com.dortavik.cms.constants.ServiceType;
import com.dortavik.cms.dtos.ClientContractAttributeDTO;
import com.dortavik.cms.dtos.ClientContractDTO;
import com.dortavik.cms.dtos.ClientDTO;
import com.dortavik.meta.constants.DieselSource;
import com.dortavik.zoom.billing.enums.BasicFreight.ChargeWeightBasis;
import com.dortavik.zoom.billing.enums.BasicFreight.ContractObligation;
import com.dortavik.zoom.billing.enums.BasicFreight.ContractObligationLocationType;
import com.dortavik.zoom.billing.enums.BillingAnnexureTemplate;
import com.dortavik.zoom.billing.enums.ChargeBasis;
import com.dortavik.zoom.billing.enums.CodDodOnlinePaymentMode;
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
import com.dortavik.zoom.billing.enums.WeightType;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import lombok.extern.slf4j.Slf4j;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Flattened view of one client contract. The scalar fields come straight from a ClientContractDTO,
 * and the charge fields come from its list of named attributes, which the constructor groups by
 * name and passes to one setter per charge type.
 */
@Slf4j
public class ContractDetailsDTO {

  private String code;
  private ContractType type;
  private ServiceType serviceType;
  private ServiceCategory serviceCategory;
  private BillingCycle billingCycle;
  /**
   * An Integer copied as is from the source contract, so it may be null.
   */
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

  private BigDecimal minimumWeightPerCn;  // min weight
  private BigDecimal minimumFreightPerCn;
  private BigDecimal minimumTotalFreightPerCn;
  private ChargeWeightBasis chargeWeightBasis;
  private BigDecimal minimumWeightPerBox;
  private BigDecimal cft;
  private BigDecimal lightCft;
  private BigDecimal denseCft;
  private RoundingFactor roundingFactor;

  private ContractObligationLocationType contractObligationLocationType;
  /**
   * Keyed by location string. Like the map below, it stays null until assigned.
   */
  private Map<String, BigDecimal> locationToMinWeightMap;
  private Map<String, BigDecimal> locationToMinFreightMap;

  private ChargeBasis processingChargesChargeBasis;
  private BigDecimal processingChargesPerCn;

  private ConsignmentLiability consignmentLiability; //liability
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
  /**
   * Slab lists such as this one are null until their setter assigns them, not empty lists.
   */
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
  private BigDecimal sundayDeliveryMinimumCharge;
  private BigDecimal sundayDeliveryMaximumCharge;
  private PickupDeliveryActivityBasis sundayDeliveryApplicabilityType;

  private ChargeBasis mallDeliveryChargeBasis;
  private BigDecimal mallDeliveryRatePerCn;
  private BigDecimal mallDeliveryRatePerKg;
  private BigDecimal mallDeliveryMinimumCharge;
  private BigDecimal mallDeliveryMaximumCharge;

  private ChargeBasis canteenDeliveryChargeBasis;
  private BigDecimal canteenDeliveryRatePerCn;
  private BigDecimal canteenDeliveryRatePerKg;
  private BigDecimal canteenDeliveryMinimumCharge;
  private BigDecimal canteenDeliveryMaximumCharge;

  private ChargeBasis sezDeliveryChargeBasis;
  private BigDecimal sezDeliveryRatePerCn;
  private BigDecimal sezDeliveryRatePerKg;
  private BigDecimal sezDeliveryMinimumCharge;
  private BigDecimal sezDeliveryMaximumCharge;

  private ChargeBasis railwayDeliveryChargeBasis;
  private BigDecimal railwayDeliveryRatePerCn;
  private BigDecimal railwayDeliveryRatePerKg;
  private BigDecimal railwayDeliveryMinimumCharge;
  private BigDecimal railwayDeliveryMaximumCharge;

  private ChargeBasis governmentCompoundDeliveryChargeBasis;
  private BigDecimal governmentCompoundDeliveryRatePerCn;
  private BigDecimal governmentCompoundDeliveryRatePerKg;
  private BigDecimal governmentCompoundDeliveryMinimumCharge;
  private BigDecimal governmentCompoundDeliveryMaximumCharge;

  private ChargeBasis liquidHandlingChargeBasis;
  private BigDecimal liquidHandlingRatePerCn;
  private BigDecimal liquidHandlingRatePerKg;
  private BigDecimal liquidHandlingMinimumCharge;
  private BigDecimal liquidHandlingMaximumCharge;

  private ChargeBasis hazardousHandlingChargeBasis;
  private BigDecimal hazardousHandlingRatePerCn;
  private BigDecimal hazardousHandlingRatePerKg;
  private BigDecimal hazardousHandlingMinimumCharge;
  private BigDecimal hazardousHandlingMaximumCharge;

  private ChargeBasis deliveryReattemptChargeBasis;
  /**
   * A Boolean rather than a boolean, so an unset value reads as null, not false.
   */
  private Boolean deliveryReattemptIsPerAttempt;
  private BigDecimal deliveryReattemptRatePerCn;
  private BigDecimal deliveryReattemptRatePerKg;
  private BigDecimal deliveryReattemptMinimumCharge;
  private BigDecimal deliveryReattemptMaximumCharge;
  /**
   * An Integer, so it stays null when unset rather than zero.
   */
  private Integer deliveryReattemptThresholdCount;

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

  /**
   * A Boolean as well, so null when unset. This differs from the primitive ODA and OPA flags
   * further down.
   */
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
  /**
   * An Integer that stays null when unset, so any arithmetic on it must handle null.
   */
  private Integer higherFloorExclusionFloors;

  private ChargeBasis odaChargeBasis;
  /**
   * The two ODA maps start empty rather than null. All other map and list fields stay null until
   * their setter assigns them, so callers must not assume the same for them.
   */
  private Map<Integer, BigDecimal> odaFlatRatePerCn = new HashMap<>();
  private Map<Integer, List<SlabDTO>> odaRatePerKgSlabs = new HashMap<>();
  /**
   * This is a primitive boolean, so it reads as false when nothing assigns it. The Boolean fields,
   * such as negativeFscBenefit, read as null instead.
   */
  private boolean odaExemptionApplicability;
  private String odaExemptedPincodes;

  private ChargeBasis opaChargeBasis;
  /**
   * Keyed by an Integer category. Null until setOpaFields assigns it, unlike the ODA maps above.
   */
  private Map<Integer, OPAField> categoryVsOpaField;
  private Map<String, BigDecimal> exceptionalPincodes;
  /**
   * Primitive as well, so it defaults to false rather than null when no value is set.
   */
  private boolean opaExceptionApplicability;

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

  private ChargeBasis infrastructureDevelopmentChargeBasis;  //INFRA DEV
  private BigDecimal infrastructureDevelopmentRatePerChargeBasis;
  private String infrastructureDevelopmentChargeComponent;

  private ChargeBasis bdSurchargeChargeBasis;  //BDSURC
  private BigDecimal bdSurchargePercentageFreight;

  //COD/DOD related fields
  private ChargeBasis codDodChargeBasis;
  private BigDecimal codDodPerCn;
  private BigDecimal codDodPercentageFreight;
  private BigDecimal codDodMin;
  private BigDecimal codDodMax;
  private String clientAccountNumber;

  //online payment Contract Charges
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
   * Each online payment mode maps to a list, so one mode can carry several exceptional charges.
   * Null until its setter assigns it.
   */
  private Map<CodDodOnlinePaymentMode, List<CodDodExceptionalCharge>> codDodModeVsExceptionalCharge;

  //DACC related fields
  private ChargeBasis daccChargeBasis;
  private BigDecimal daccRatePerCn;
  private BigDecimal daccRatePerKg;
  private BigDecimal daccMinimumCharge;
  private BigDecimal daccMaximumCharge;

  private ChargeBasis demurrageChargeBasis;
  private BigDecimal demurrageExclusionHours;
  private BigDecimal demurrageRatePerCn;
  private BigDecimal demurrageRatePerKg;
  private BigDecimal demurragePercentageFreight;
  private List<SlabDTO> demurrageRatePerCnSlab;
  private List<SlabDTO> demurragePercentageFreightSlab;
  private List<SlabDTO> demurrageRatePerKgSlab;

  private ChargeBasis hardCopyPodChargeBasis;
  private BigDecimal hardCopyPodPerCn;

  private ChargeBasis unionWaraiMathadiChargeBasis;
  private BigDecimal unionWaraiMathadiChargePerUnit;
  private BigDecimal unionWaraiMathadiMinCharge;
  private BigDecimal unionWaraiMathadiMaxCharge;
  private PickupDeliveryActivityBasis unionWaraiMathadiActivityBasis;

  private ChargeBasis dedicatedVehicleChargeBasis;
  private BigDecimal dedicatedVehicleChargePerUnit;
  private BigDecimal dedicatedVehicleMinCharge;
  private BigDecimal dedicatedVehicleMaxCharge;
  private PickupDeliveryActivityBasis dedicatedVehicleActivityBasis;

  private ChargeBasis materialHandlingEquipmentChargeBasis;
  private BigDecimal materialHandlingEquipmentChargePerUnit;
  private BigDecimal materialHandlingEquipmentMinCharge;
  private BigDecimal materialHandlingEquipmentMaxCharge;
  private PickupDeliveryActivityBasis materialHandlingEquipmentActivityBasis;

  private List<CustomField> clientFields;
  private List<SlabDTO> weightBasedDiscount;
  private List<SlabDTO> chargedWeightSlabs;

  private List<SlabDTO> ccSlabs;

  public ContractDetailsDTO(ClientContractDTO clientContractDTO) {
    this.billingCycle = clientContractDTO.getBillingCycle();
    this.clientCode = clientContractDTO.getClientCode();
    this.clientDTO = clientContractDTO.getClientDTO();
    this.code = clientContractDTO.getCode();
    this.creditPeriod = clientContractDTO.getCreditPeriod();
    this.serviceType = clientContractDTO.getServiceType();
    // These three timestamps are dereferenced without a null check. A contract missing any of them
    // throws a NullPointerException here, before any attribute is read.
    this.expiryTimestamp = clientContractDTO.getExpiryTimestamp().getMillis();
    this.createdTimestamp = clientContractDTO.getCreatedTimestamp().getMillis();
    this.updatedTimestamp = clientContractDTO.getUpdatedTimestamp().getMillis();
    this.type = clientContractDTO.getType();
    this.reference = clientContractDTO.getServiceReference();
    this.serviceCategory = clientContractDTO.getServiceCategory();
    // group the contract's attributes by attribute name
    MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap = new LinkedMultiValueMap<>();
    // A name that occurs more than once keeps every occurrence, in arrival order, instead of the
    // last one overwriting the others. Keys also stay in first-seen order. A null attribute list
    // throws here. An empty list leaves the map empty, so every setter below sees no attributes.
    for (ClientContractAttributeDTO clientContractAttributeDTO : clientContractDTO.getAttributes()) {
      attributeNameToAttributeDtoMap.add(clientContractAttributeDTO.getName(), clientContractAttributeDTO);
    }
    // Every setter reads the same grouped map, so they must all run after the loop above has
    // finished filling it.
    setContractFields(attributeNameToAttributeDtoMap);
    // The service type is taken again from the source contract. It is the same value already
    // copied into this.serviceType.
    setFreightDetails(attributeNameToAttributeDtoMap, clientContractDTO.getServiceType());
    setAppointmentDeliveryFields(attributeNameToAttributeDtoMap);
    setCodDodFields(attributeNameToAttributeDtoMap);
    setFodFields(attributeNameToAttributeDtoMap);
    setMetroCongestionFields(attributeNameToAttributeDtoMap);
    setHardRegionFields(attributeNameToAttributeDtoMap);
    setSpecialZoneFields(attributeNameToAttributeDtoMap);
    setInfrastructureDevelopmentFields(attributeNameToAttributeDtoMap);
    setBDSurchargeFields(attributeNameToAttributeDtoMap);
    setLiabilityFields(attributeNameToAttributeDtoMap);
    setFscFields(attributeNameToAttributeDtoMap);
    setGreenTaxFields(attributeNameToAttributeDtoMap);
    setDeliveryReattemptChargesFields(attributeNameToAttributeDtoMap);
    setDaccChargesFields(attributeNameToAttributeDtoMap);
    setHandlingChargesFields(attributeNameToAttributeDtoMap);
    setOdcHandlingCharges(attributeNameToAttributeDtoMap);
    setValueHandlingCharges(attributeNameToAttributeDtoMap);
    setHardCopyPodFields(attributeNameToAttributeDtoMap);
    setMallDeliveryFields(attributeNameToAttributeDtoMap);
    setCanteenDeliveryFields(attributeNameToAttributeDtoMap);
    setGovernmentCompoundDeliveryFields(attributeNameToAttributeDtoMap);
    setSezDeliveryFields(attributeNameToAttributeDtoMap);
    setRailwayDeliveryFields(attributeNameToAttributeDtoMap);
    setHazardousHandlingFields(attributeNameToAttributeDtoMap);
    setLiquidHandlingFields(attributeNameToAttributeDtoMap);
    setSundayDeliveryFields(attributeNameToAttributeDtoMap);
    setOdaFields(attributeNameToAttributeDtoMap);
    setOpaFields(attributeNameToAttributeDtoMap);
    setProcessingChargesFields(attributeNameToAttributeDtoMap);
    setHigherFloorDeliveryFields(attributeNameToAttributeDtoMap);
    setClientCustomFields(attributeNameToAttributeDtoMap);
    setWeightBasedDiscount(attributeNameToAttributeDtoMap);
    setChargedWeightSlabs(attributeNameToAttributeDtoMap);
    setCcSlabs(attributeNameToAttributeDtoMap);
    setDemurrageChargesFields(attributeNameToAttributeDtoMap);
    setUWMChargeFields(attributeNameToAttributeDtoMap);
    setDedicatedVehicle(attributeNameToAttributeDtoMap);
    setMHECharge(attributeNameToAttributeDtoMap);
  }

  /**
   * Builds ccSlabs from the grouped attributes, using five attribute names for the slab bounds,
   * value and limits.
   */
  private void setCcSlabs(MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap) {
    // The names follow the pattern SLAB|<kind>|<part>, with parts FROM, TO, VALUE, MIN and MAX.
    // The pipes are part of each name.
    this.ccSlabs = getSlabs(attributeNameToAttributeDtoMap, "SLAB|CC|FROM", "SLAB|CC|TO", "SLAB|CC|VALUE",
        "SLAB|CC|MIN", "SLAB|CC|MAX");
  }

  /**
   * Same shape as setCcSlabs, but for the BOX_WEIGHT kind. Only the middle segment of each name
   * differs.
   */
  private void setChargedWeightSlabs(MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap) {
    // A name that differs from the contract's attribute name by even one character, including
    // case, finds no entry in the map.
    this.chargedWeightSlabs = getSlabs(attributeNameToAttributeDtoMap, "SLAB|BOX_WEIGHT|FROM", "SLAB|BOX_WEIGHT|TO",
        "SLAB|BOX_WEIGHT|VALUE", "SLAB|BOX_WEIGHT|MIN", "SLAB|BOX_WEIGHT|MAX");
  }
}
