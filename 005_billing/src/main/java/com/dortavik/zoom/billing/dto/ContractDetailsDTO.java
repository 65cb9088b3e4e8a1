/*
 * Turns a client contract's flat list of name/value attributes into typed billing settings. The
 * constructor copies the contract header, groups the attributes by name, and then runs one parsing
 * step for each charge group. Each step reads its charge-basis key first, then only the rate,
 * minimum, maximum or slab keys that basis needs, and leaves every other field null. Shared
 * helpers turn attribute text into BigDecimal and enum values, build slab lists and sequence-keyed
 * maps, and join related attributes by matching their sequence numbers. Some steps require their
 * basis key and fail without it; others default it to NOT_APPLICABLE or leave it null.
 */
package com.dortavik.zoom.billing.dto;
import com.dortavik.cms.constants.BillingCycle;
import com.dortavik.cms.constants.ContractType;
import com.dortavik.cms.constants.ServiceCategory;
import com.dortavik.cms.constants.ServiceType;
import com.dortavik.cms.dtos.ClientContractAttributeDTO;
import com.dortavik.cms.dtos.ClientContractDTO;
import com.dortavik.cms.dtos.ClientDTO;
import com.dortavik.meta.constants.DieselSource;
import com.dortavik.zoom.billing.constants.ContractAttributeConstants;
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
import com.dortavik.zoom.billing.enums.FSC.NegativeFscBenefit;
import com.dortavik.zoom.billing.enums.FSC.ToleranceBand;
import com.dortavik.zoom.billing.enums.FSC.ToleranceType;
import com.dortavik.zoom.billing.enums.GreenTaxApplicableCity;
import com.dortavik.zoom.billing.enums.LatePaymentInterest;
import com.dortavik.zoom.billing.enums.ModeOfPayment;
import com.dortavik.zoom.billing.enums.PODRequirement;
import com.dortavik.zoom.billing.enums.PickupDeliveryActivityBasis;
import com.dortavik.zoom.billing.enums.RoundingFactor;
import com.dortavik.zoom.billing.enums.WeightType;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.joda.time.DateTimeConstants;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Lombok generates getters for every field, and setters for the fields that have no hand-written
 * setter further down. The logger is used only by the ODA step, which logs the parsed basis and
 * exemption flag at info level.
 */
@Slf4j
@Getter
@Setter
public class ContractDetailsDTO {
  /**
   * Contract code copied from the source contract. Like the other header fields below, it is
   * filled only by the parsing constructor and stays null under the no-argument constructor.
   */
  private String code;
  private ContractType type;
  private ServiceType serviceType;
  private ServiceCategory serviceCategory;
  private BillingCycle billingCycle;
  /**
   * Copied from the contract as it is; no unit conversion or default is applied here, so it is
   * null when the source has none.
   */
  private Integer creditPeriod;
  /**
   * Epoch milliseconds obtained with getMillis() on the contract's expiry time. The parsing
   * constructor calls getMillis() directly, so the expiry, created and updated times must all be
   * non-null or construction fails.
   */
  private Long expiryTimestamp;
  private Long createdTimestamp;
  private Long updatedTimestamp;
  private String clientCode;
  /**
   * Holds the contract's client object as a shared reference, separate from clientCode; nothing
   * here checks that the two agree.
   */
  private ClientDTO clientDTO;
  /**
   * Filled from the contract's getServiceReference(), not from any attribute in the list.
   */
  private String reference;

  /**
   * Looked up by exact enum constant name from MODE_OF_PAYMENT in setContractFields, and null when
   * that attribute is absent. The late-payment, POD and annexure fields below are read the same
   * way.
   */
  private ModeOfPayment modeOfPayment;
  private LatePaymentInterest latePaymentInterest;
  /**
   * Read from the PERCENTAGE_INTEREST attribute, not from a key named after this field; null when
   * the attribute is absent or empty.
   */
  private BigDecimal interestOnLatePayment;
  private PODRequirement podRequirement;
  private BillingAnnexureTemplate billingAnnexureTemplate;
  /**
   * Chosen from the CONTRACT_OBLIGATION text in setFreightDetails. It stays null when the text
   * matches none of the handled cases, and it decides which of the three per-CN minimum fields
   * below get values.
   */
  private ContractObligation contractObligation;

  /**
   * Filled only when the obligation text covers a minimum weight: the MIN_WEIGHT, BOTH,
   * MIN_WEIGHT_AND_FREIGHT and MIN_WEIGHT_AND_TOTAL_FREIGHT cases.
   */
  private BigDecimal minimumWeightPerCn;  // min weight
  private BigDecimal minimumFreightPerCn;
  private BigDecimal minimumTotalFreightPerCn;
  /**
   * setFreightDetails switches on this value, and switching on null throws, so CHARGE_WEIGHT is
   * effectively required. Its value selects which CFT fields and whether minimumWeightPerBox are
   * read.
   */
  private ChargeWeightBasis chargeWeightBasis;
  private BigDecimal minimumWeightPerBox;
  /**
   * cft, lightCft and denseCft depend on both the weight basis and the service type. For example,
   * a VOLUMETRIC contract of the franchise service type fills only lightCft and denseCft and
   * leaves cft null, while retail and e-commerce fill all three.
   */
  private BigDecimal cft;
  private BigDecimal lightCft;
  private BigDecimal denseCft;
  /**
   * Read last in setFreightDetails and null when ROUNDING_FACTOR is absent. An unknown name throws
   * IllegalArgumentException.
   */
  private RoundingFactor roundingFactor;

  /**
   * Set only when CONTRACT_OBLIGATION_LOCATION_TYPE is present. Only the OU and CITY values also
   * fill the two per-location maps below; for any other type, or when the key is absent, those
   * maps stay null.
   */
  private ContractObligationLocationType contractObligationLocationType;
  /**
   * Maps a location code to its minimum weight, paired by attribute sequence in getMap. For OU or
   * CITY the map is empty, not null, when either array key is missing.
   */
  private Map<String, BigDecimal> locationToMinWeightMap;
  private Map<String, BigDecimal> locationToMinFreightMap;

  /**
   * FLAT_RATE_PER_CN unless the PROCESSING_CHARGE value equals BigDecimal.ZERO under equals(). In
   * that case it is NOT_APPLICABLE.
   */
  private ChargeBasis processingChargesChargeBasis;
  private BigDecimal processingChargesPerCn;

  /**
   * When this is null or NOT_APPLICABLE, every FOV and RCS field below stays unset. Any other
   * value chooses whether FOV fields, RCS fields or both are read.
   */
  private ConsignmentLiability consignmentLiability; //liability
  /**
   * Read from MAX_LIABILITY only for CLIENT_LIABILITY; the other liability values leave it null.
   */
  private BigDecimal maximumLiability;

  /**
   * PERCENTAGE for FOV_CRITERIA text FOV_PERCENT, FLAT_RATE_PER_CN for FOV_RS_PER_CN, and null for
   * any other text.
   */
  private ChargeBasis fovChargeBasis;
  /**
   * Selects either the single set of client FOV values or the separate fragile and non-fragile
   * sets. When it is null, neither set is read, although fovChargeBasis still is.
   */
  private FragilityValue fovValue;
  /**
   * The per-CN values pair with FLAT_RATE_PER_CN and the percentage, minimum and maximum values
   * pair with PERCENTAGE. Unsuffixed fields belong to SAME_FOR_ALL_ITEMS, and the Fragile and
   * NonFragile fields belong to DIFFERENT_FOR_FRAGILE.
   */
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

  /**
   * Each RCS value is read from its own key first. If that is absent, it comes from a
   * fragility-specific FOV key and then from the general FOV key, so the fragile and non-fragile
   * figures can both come from one general value.
   */
  private BigDecimal rcsPercentageFragile;
  private BigDecimal rcsPercentageNonFragile;
  private BigDecimal rcsMaxCharge;
  private BigDecimal rcsMaxChargeFragile;
  private BigDecimal rcsMaxChargeNonFragile;
  private BigDecimal rcsMinCharge;
  private BigDecimal rcsMinChargeFragile;
  private BigDecimal rcsMinChargeNonFragile;

  // FUEL SURCHARGE
  private BigDecimal fscPercentage;   // Fuel surcharge %
  private ChargeBasis fuelLinkageChargeBasis;     // Charge basis of fuel linkage, NOT_APPLICABLE if there is no fuel linkage
  /**
   * Set by valueOf from FUEL_LINKAGE_CRITERIA only when fuel linkage is YES. In that case the key
   * is required, and an unknown name throws.
   */
  private FuelLinkageCriteria fuelLinkageCriteria;
  private BigDecimal fscDieselPercentChange;  // Diesel % change applicable for FSC calculation
  private BigDecimal fscPercentChange;    // Basic freight change, as a flat % or a flat rate per kg
  private BaseDieselRateType baseDieselRateType;  // Type of the client's base diesel rate
  private BaseDieselRateDerivation baseDieselRateDerivation;  // If base diesel rate are manually derived or automated calculation
  private DieselSource dieselSource; // Source of Diesel Rates
  private BigDecimal dieselPrice; // Price of Diesel if base rate is manually entered
  private String dieselRateCities;    // Cities for which price is considered
  private Long dieselRateAsOnDate;    // Date as on which the diesel rate is taken, if system calculated
  private BillingDieselRateCalculationType billingDieselRateCalculationType;  // How the billing diesel rate is calculated
  private String specificPeriodDays;  // Billing rate as on specific days of the month, null if the billing diesel rate is not taken on specific days
  private DieselBillingPeriod dieselBillingPeriod; // Period over which diesel rates are billed
  private ToleranceBand toleranceBand;    // If Tolerance is applicable
  private ToleranceType toleranceType;    // Tolerance basis, if tolerance is applicable
  private BigDecimal toleranceAmount;     // Tolerance amount, if tolerance is applicable
  private Boolean negativeFscBenefit; // If benefit of negative FSC is given to client
  private BasicFreightChangeCriteria basicFreightChangeCriteria;  // If basic freight change is flat rate per kg, or flat %, or slabs per kg or slabs %
  /**
   * Filled only for the RATE_PERCENT_SLABS and RATE_PER_KG_SLABS criteria, from the percent-slab
   * or rate-slab keys. These slabs are built without minimum or maximum values.
   */
  private List<SlabDTO> fscBasicFreightChangeSlabs;
  private String componentsForFscCharge;  // On which basis FSC needs to be charged

  // GREEN TAX
  private ChargeBasis greenTaxChargeBasis;
  /**
   * Which of the per-CN, per-kg and per-box rates is filled depends on greenTaxChargeBasis. The
   * minimum and maximum come from the _BOX keys for RATE_PER_BOX and from the plain keys for the
   * per-kg bases; FLAT_RATE_PER_CN reads neither.
   */
  private BigDecimal greenTaxRatePerCn;
  private BigDecimal greenTaxRatePerKg;
  private BigDecimal greenTaxRatePerBox;
  private BigDecimal greenTaxMinimumCharge;
  private BigDecimal greenTaxMaximumCharge;
  private GreenTaxApplicableCity greenTaxApplicableCity;  // Cities where green tax applies
  private PickupDeliveryActivityBasis greenTaxApplicabilityType;  // Activities (pickups, deliveries) green tax applies to

  // APPOINTMENT DELIVERY
  private ChargeBasis appointmentDeliveryChargeBasis;
  /**
   * Only the per-CN rate, or the per-kg rate with its minimum and maximum, is ever filled. Any
   * other appointment basis leaves all four null.
   */
  private BigDecimal appointmentDeliveryRatePerCn;
  private BigDecimal appointmentDeliveryRatePerKg;
  private BigDecimal appointmentDeliveryMinimumCharge;
  private BigDecimal appointmentDeliveryMaximumCharge;

  // SUNDAY DELIVERY
  private ChargeBasis sundayDeliveryChargeBasis;
  /**
   * Filled like the green tax group: per CN alone, per kg with minimum and maximum, or per box
   * with the box-specific minimum and maximum keys.
   */
  private BigDecimal sundayDeliveryRatePerCn;
  private BigDecimal sundayDeliveryRatePerKg;
  private BigDecimal sundayDeliveryRatePerBox;
  private BigDecimal sundayDeliveryMinimumCharge;
  private BigDecimal sundayDeliveryMaximumCharge;
  /**
   * Read from SUNDAY_DELIVERY_ACTIVITY_BASIS only when the Sunday basis is not NOT_APPLICABLE. It
   * is null when that attribute is absent.
   */
  private PickupDeliveryActivityBasis sundayDeliveryApplicabilityType;

  // MALL DELIVERY
  private ChargeBasis mallDeliveryChargeBasis;
  /**
   * Follows the appointment layout: per CN alone, or per kg with minimum and maximum. No per-box
   * or activity value is read for mall delivery.
   */
  private BigDecimal mallDeliveryRatePerCn;
  private BigDecimal mallDeliveryRatePerKg;
  private BigDecimal mallDeliveryMinimumCharge;
  private BigDecimal mallDeliveryMaximumCharge;

  // CANTEEN DELIVERY
  private ChargeBasis canteenDeliveryChargeBasis;
  /**
   * Canteen delivery is optional. Without a CANTEEN_DELIVERY attribute the basis itself stays null
   * rather than becoming NOT_APPLICABLE, so readers must handle null as well as NOT_APPLICABLE.
   */
  private BigDecimal canteenDeliveryRatePerCn;
  private BigDecimal canteenDeliveryRatePerKg;
  private BigDecimal canteenDeliveryMinimumCharge;
  private BigDecimal canteenDeliveryMaximumCharge;

  /**
   * SEZ, railway and government-compound delivery follow the canteen rule. Each basis stays null
   * when its key is absent, and only per-CN or per-kg values are read.
   */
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

  /**
   * Liquid and hazardous handling are optional in the same way: the basis is null when its key is
   * absent, and only per-CN or per-kg values are read.
   */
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

  /**
   * Required basis. With NOT_APPLICABLE, the per-attempt flag and threshold stay null; with any
   * other basis they default to false and 0 when their attributes are absent.
   */
  private ChargeBasis deliveryReattemptChargeBasis;
  private Boolean deliveryReattemptIsPerAttempt;
  private BigDecimal deliveryReattemptRatePerCn;
  private BigDecimal deliveryReattemptRatePerKg;
  private BigDecimal deliveryReattemptMinimumCharge;
  private BigDecimal deliveryReattemptMaximumCharge;
  /**
   * Parsed with Integer.parseInt, so a non-integer attribute value makes construction fail. The
   * value is 0 when the attribute is absent.
   */
  private Integer deliveryReattemptThresholdCount;

  /**
   * Required basis. The three slab bases each fill exactly one of the three slab lists below and
   * leave the flat rates null.
   */
  private ChargeBasis handlingChargesChargeBasis;
  /**
   * Read for FLAT_RATE_PER_KG, RATE_PER_KG_PER_BOX_SLABS and RATE_PER_KG_SLABS, where
   * HANDLING_CHARGE_WEIGHT_TYPE must then exist. It stays null for the other bases.
   */
  private WeightType handlingChargeWeightType;
  private BigDecimal handlingChargesRatePerCn;
  private BigDecimal handlingChargesRatePerKg;
  private BigDecimal handlingChargesRatePerBox;
  private BigDecimal handlingChargesMinimumCharge;
  private BigDecimal handlingChargesMaximumCharge;
  private List<SlabDTO> handlingChargesRatePerKgPerBoxSlabs;
  private List<SlabDTO> handlingChargesRatePerBoxSlabs;
  private List<SlabDTO> handlingChargesRatePerKgSlabs;

  /**
   * Defaults to NOT_APPLICABLE when its attribute is absent. The minimum and maximum are read only
   * for the per-kg and per-box bases, and those two bases share one pair of keys.
   */
  private ChargeBasis odcHandlingChargesChargeBasis;
  private BigDecimal odcHandlingChargesRatePerKg;
  private BigDecimal odcHandlingChargesRatePerBox;
  private BigDecimal odcHandlingChargesMinimumCharge;
  private BigDecimal odcHandlingChargesMaximumCharge;

  /**
   * Defaults to NOT_APPLICABLE when absent. All four values below are read only for PERCENTAGE.
   */
  private ChargeBasis valueHandlingChargesChargeBasis;
  private BigDecimal valueHandlingChargesRatePerKgCutoff;
  private BigDecimal valueHandlingChargesCustomerInvoicePercentage;
  private BigDecimal valueHandlingChargesMinimumCharge;
  private BigDecimal valueHandlingChargesMaximumCharge;

  /**
   * Boolean.valueOf of HIGHER_FLOOR_DELIVERY_IS_PER_FLOOR, so an absent attribute, or any text
   * other than a case-insensitive "true", gives false. It stays null only when the higher-floor
   * basis is NOT_APPLICABLE.
   */
  private Boolean higherFloorChargesIsPerFloor;
  /**
   * Defaults to ONLY_DELIVERY when its attribute is absent; an unknown name throws.
   */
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
   * <p>
   * Boxed Integer, so null means the value was never set, which is distinct from zero floors.
   */
  private Integer higherFloorExclusionFloors;

  /**
   * Required basis. Its value chooses which of the two ODA maps below is filled; the other map
   * stays empty.
   */
  private ChargeBasis odaChargeBasis;
  /**
   * The two ODA maps start empty rather than null. All other map and list fields stay null until
   * their setter assigns them, so callers must not assume the same for them.
   * <p>
   * Starts as an empty map, so a freshly built instance reads as empty rather than null.
   * setOdaFlatRatePerCn replaces this map outright, and passing null there removes that guarantee.
   */
  private Map<Integer, BigDecimal> odaFlatRatePerCn = new HashMap<>();
  private Map<Integer, List<SlabDTO>> odaRatePerKgSlabs = new HashMap<>();
  /**
   * This is a primitive boolean, so it reads as false when nothing assigns it. The Boolean fields,
   * such as negativeFscBenefit, read as null instead.
   * <p>
   * A primitive, so it reads false until set and cannot show "not configured" the way the boxed
   * and object fields can with null.
   */
  private boolean odaExemptionApplicability;
  /**
   * The raw ODA_EXEMPTED_PINCODES text, kept as one string rather than split into pincodes.
   */
  private String odaExemptedPincodes;

  /**
   * Defaults to NOT_APPLICABLE when OPA_CHARGE_BASIS is absent or has no values.
   */
  private ChargeBasis opaChargeBasis;
  /**
   * Keyed by an Integer category. Null until setOpaFields assigns it, unlike the ODA maps above.
   * <p>
   * Unlike the two oda maps, this one has no initializer and stays null until
   * setCategoryVsOpaField is called.
   */
  private Map<Integer, OPAField> categoryVsOpaField;
  /**
   * Maps each pincode string to that pincode's exceptional OPA charge. Each comma-separated entry
   * of a pincode attribute becomes its own key, untrimmed.
   */
  private Map<String, BigDecimal> exceptionalPincodes;
  /**
   * Primitive as well, so it defaults to false rather than null when no value is set.
   * <p>
   * Primitive boolean, false by default. An unset flag looks the same as one explicitly turned
   * off.
   */
  private boolean opaExceptionApplicability;

  /**
   * FOD is required. FLAT_RATE_PER_CN_AND_KG fills both the per-CN and per-kg rates together with
   * the plain minimum and maximum, and bases without a case here leave every value null.
   */
  private ChargeBasis fodChargeBasis;
  private BigDecimal fodPerCn;
  private BigDecimal fodPerKg;
  private BigDecimal fodMinimumCharge;
  private BigDecimal fodMaximumCharge;
  private BigDecimal fodPerBox;

  /**
   * Metro congestion, hard region and special zone use FOD's layout, but their basis defaults to
   * NOT_APPLICABLE when its key is absent.
   */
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

  /**
   * Only PERCENTAGE fills the rate and the component below; any other basis leaves both null.
   */
  private ChargeBasis infrastructureDevelopmentChargeBasis;  //INFRA DEV
  private BigDecimal infrastructureDevelopmentRatePerChargeBasis;
  /**
   * The raw INFRASTRUCTURE_CHARGE_COMPONENT text. It is required once the basis is PERCENTAGE.
   */
  private String infrastructureDevelopmentChargeComponent;

  private ChargeBasis bdSurchargeChargeBasis;  //BDSURC
  /**
   * Read from BUSINESS_DEVELOPMENT_RATE_PER_CHARGE_BASIS only when the surcharge basis is
   * PERCENTAGE.
   */
  private BigDecimal bdSurchargePercentageFreight;

  //COD/DOD related fields
  private ChargeBasis codDodChargeBasis;
  /**
   * COD_DOD text FLAT_RATE_PER_CN fills codDodPerCn, PERCENTAGE_FREIGHT fills
   * codDodPercentageFreight, and HIGHER_OF_TWO fills both.
   */
  private BigDecimal codDodPerCn;
  private BigDecimal codDodPercentageFreight;
  private BigDecimal codDodMin;
  private BigDecimal codDodMax;
  /**
   * Null when COD_DOD_CLIENT_ACCOUNT_NUMBER is absent or COD/DOD is NOT_APPLICABLE.
   */
  private String clientAccountNumber;

  //online payment Contract Charges
  private BigDecimal codDodCreditCardChargeMin;
  /**
   * Each online payment mode's minimum, percentage and maximum come from keys of the form
   * COD_DOD_<MODE>_PERCENTAGE_MIN, _PERCENTAGE and _PERCENTAGE_MAX. All of them stay null when
   * COD/DOD is NOT_APPLICABLE.
   */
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
   * <p>
   * Null until set. Each payment mode maps to a list of exceptional charges. The setter keeps the
   * caller's map and lists without copying them.
   */
  private Map<CodDodOnlinePaymentMode, List<CodDodExceptionalCharge>> codDodModeVsExceptionalCharge;

  //DACC related fields
  private ChargeBasis daccChargeBasis;
  /**
   * DACC defaults to NOT_APPLICABLE when its attribute is absent. Only per-CN, or per-kg with
   * minimum and maximum, is read.
   */
  private BigDecimal daccRatePerCn;
  private BigDecimal daccRatePerKg;
  private BigDecimal daccMinimumCharge;
  private BigDecimal daccMaximumCharge;

  private ChargeBasis demurrageChargeBasis;
  /**
   * Stored in hours. The parsed input is multiplied by HOURS_PER_DAY, and for the slab bases the
   * smallest slab "from" value is used instead of DEMURRAGE_EXCLUSION_HOURS.
   */
  private BigDecimal demurrageExclusionHours;
  /**
   * Once a flat demurrage basis is chosen, its rate or percentage defaults to ZERO rather than
   * null. Each basis fills exactly one rate, percentage or slab list.
   */
  private BigDecimal demurrageRatePerCn;
  private BigDecimal demurrageRatePerKg;
  private BigDecimal demurragePercentageFreight;
  private List<SlabDTO> demurrageRatePerCnSlab;
  private List<SlabDTO> demurragePercentageFreightSlab;
  private List<SlabDTO> demurrageRatePerKgSlab;

  private ChargeBasis hardCopyPodChargeBasis;
  /**
   * Read only for FLAT_RATE_PER_CN. The HARD_COPY_OF_POD basis itself is required.
   */
  private BigDecimal hardCopyPodPerCn;

  /**
   * Union, dedicated-vehicle and material-handling groups default to NOT_APPLICABLE when absent.
   * They reject any basis other than per CN, per kg, per box, NOT_APPLICABLE and ACTUAL by
   * throwing the billing exception.
   */
  private ChargeBasis unionWaraiMathadiChargeBasis;
  /**
   * One field holds the rate whatever its unit; the charge basis says whether it is per CN, per kg
   * or per box.
   */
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

  /**
   * Never null after parsing: it is an empty list when there is no custom-field name array.
   */
  private List<CustomField> clientFields;
  /**
   * Built from the DISCOUNT_SLAB keys, where each slab's value is its DISCOUNT attribute. The list
   * is empty, never null, when there are none.
   */
  private List<SlabDTO> weightBasedDiscount;
  /**
   * Built from the BOX_WEIGHT slab keys, with minimum and maximum per slab.
   */
  private List<SlabDTO> chargedWeightSlabs;

  /**
   * Built from the CC slab keys, with minimum and maximum per slab.
   */
  private List<SlabDTO> ccSlabs;

  /**
   * The contract's three timestamps and its attribute list must be non-null. After the header
   * copy, each step writes only its own group of fields and none reads a field another step
   * writes, so no step depends on the order below. An exception in any step aborts construction.
   */
  public ContractDetailsDTO(ClientContractDTO clientContractDTO) {
    this.billingCycle = clientContractDTO.getBillingCycle();
    this.clientCode = clientContractDTO.getClientCode();
    this.clientDTO = clientContractDTO.getClientDTO();
    this.code = clientContractDTO.getCode();
    this.creditPeriod = clientContractDTO.getCreditPeriod();
    this.serviceType = clientContractDTO.getServiceType();
    this.expiryTimestamp = clientContractDTO.getExpiryTimestamp().getMillis();
    this.createdTimestamp = clientContractDTO.getCreatedTimestamp().getMillis();
    this.updatedTimestamp = clientContractDTO.getUpdatedTimestamp().getMillis();
    this.type = clientContractDTO.getType();
    this.reference = clientContractDTO.getServiceReference();
    this.serviceCategory = clientContractDTO.getServiceCategory();
    // group the contract's attributes by attribute name
    MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap = new LinkedMultiValueMap<>();
    // Attributes that share a name are appended in input order, so the get(0) and getFirst calls
    // in the steps see the first one listed. Repeated names carry meaning only for array and slab
    // attributes, where sequence numbers tell the entries apart.
    for (ClientContractAttributeDTO clientContractAttributeDTO : clientContractDTO.getAttributes()) {
      attributeNameToAttributeDtoMap.add(clientContractAttributeDTO.getName(), clientContractAttributeDTO);
    }
    // Every step receives the same grouped map. Steps that read a basis with get(...).get(0) need
    // that key present, so a contract missing, for example, GREEN_TAX, FOD or ODA fails here with
    // a NullPointerException.
    setContractFields(attributeNameToAttributeDtoMap);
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
   * The list is in HashMap value order, not sorted by "from", and is empty when no CC slab
   * attributes exist.
   */
  private void setCcSlabs(MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap) {
    this.ccSlabs = getSlabs(attributeNameToAttributeDtoMap, "SLAB|CC|FROM", "SLAB|CC|TO", "SLAB|CC|VALUE",
        "SLAB|CC|MIN", "SLAB|CC|MAX");
  }

  private void setChargedWeightSlabs(MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap) {
    this.chargedWeightSlabs = getSlabs(attributeNameToAttributeDtoMap, "SLAB|BOX_WEIGHT|FROM", "SLAB|BOX_WEIGHT|TO",
        "SLAB|BOX_WEIGHT|VALUE", "SLAB|BOX_WEIGHT|MIN", "SLAB|BOX_WEIGHT|MAX");
  }

  /**
   * Each of these lookups is optional and yields null when its key is absent. A present value that
   * is not an exact constant name throws IllegalArgumentException.
   */
  private void setContractFields(MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap) {
    this.modeOfPayment =
        (ModeOfPayment) getEnumValue(attributeNameToAttributeDtoMap, "MODE_OF_PAYMENT", ModeOfPayment.class);
    this.latePaymentInterest =
        (LatePaymentInterest) getEnumValue(attributeNameToAttributeDtoMap, "LATE_PAYMENT_INTEREST",
            LatePaymentInterest.class);
    this.interestOnLatePayment = getNumberFromMap(attributeNameToAttributeDtoMap, "PERCENTAGE_INTEREST");
    this.podRequirement =
        (PODRequirement) getEnumValue(attributeNameToAttributeDtoMap, "POD_REQUIREMENT", PODRequirement.class);
    this.billingAnnexureTemplate =
        (BillingAnnexureTemplate) getEnumValue(attributeNameToAttributeDtoMap, "BILLING_ANNEXURE_TEMPLATE",
            BillingAnnexureTemplate.class);
  }

  /**
   * Fills the obligation type and minimums, the per-location minimum maps, the weight basis with
   * its CFT or box values, and the rounding factor. The serviceType argument decides which CFT
   * values a VOLUMETRIC or BOX contract reads.
   */
  private void setFreightDetails(MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap,
      ServiceType serviceType) {
    // Required: without CONTRACT_OBLIGATION, get returns null and construction fails before any
    // freight field is set.
    String attributeValue = attributeNameToAttributeDtoMap.get("CONTRACT_OBLIGATION").get(0).getValue();
    switch (attributeValue) {
      case "CONTRACT_OBLIGATION_MIN_WEIGHT":
        this.contractObligation = ContractObligation.MINIMUM_WEIGHT_PER_CN;
        this.minimumWeightPerCn =
            getNumberFromMap(attributeNameToAttributeDtoMap, "CONTRACT_OBLIGATION_MIN_WEIGHT");
        break;

      case "CONTRACT_OBLIGATION_MIN_FREIGHT":
        this.contractObligation = ContractObligation.MINIMUM_FREIGHT_PER_CN;
        this.minimumFreightPerCn =
            getNumberFromMap(attributeNameToAttributeDtoMap, "CONTRACT_OBLIGATION_MIN_FREIGHT");
        break;

      case "CONTRACT_OBLIGATION_MIN_TOTAL_FREIGHT":
        this.contractObligation = ContractObligation.MINIMUM_TOTAL_FREIGHT_PER_CN;
        this.minimumTotalFreightPerCn =
            getNumberFromMap(attributeNameToAttributeDtoMap, "CONTRACT_OBLIGATION_MIN_TOTAL_FREIGHT");
        break;

      // BOTH and CONTRACT_OBLIGATION_MIN_WEIGHT_AND_FREIGHT read the same two keys and differ only
      // in the enum stored. For example, "BOTH" fills minimumWeightPerCn and minimumFreightPerCn
      // and leaves minimumTotalFreightPerCn null.
      case "BOTH":
      case "CONTRACT_OBLIGATION_MIN_WEIGHT_AND_FREIGHT":
        this.contractObligation = "BOTH".equals(attributeValue) ? ContractObligation.BOTH
            : ContractObligation.MIN_WEIGHT_AND_FREIGHT_PER_CN;
        this.minimumWeightPerCn =
            getNumberFromMap(attributeNameToAttributeDtoMap, "CONTRACT_OBLIGATION_MIN_WEIGHT");
        this.minimumFreightPerCn =
            getNumberFromMap(attributeNameToAttributeDtoMap, "CONTRACT_OBLIGATION_MIN_FREIGHT");
        break;

      case "CONTRACT_OBLIGATION_MIN_WEIGHT_AND_TOTAL_FREIGHT":
        this.contractObligation = ContractObligation.MIN_WEIGHT_AND_TOTAL_FREIGHT_PER_CN;
        this.minimumWeightPerCn =
            getNumberFromMap(attributeNameToAttributeDtoMap, "CONTRACT_OBLIGATION_MIN_WEIGHT");
        this.minimumTotalFreightPerCn =
            getNumberFromMap(attributeNameToAttributeDtoMap, "CONTRACT_OBLIGATION_MIN_TOTAL_FREIGHT");
        break;

      case "NOT_APPLICABLE":
        this.contractObligation = ContractObligation.NOT_APPLICABLE;
        break;

      // Unrecognized text leaves contractObligation and all three minimums null without failing.
      default:
    }
    if (attributeNameToAttributeDtoMap.containsKey("CONTRACT_OBLIGATION_LOCATION_TYPE")) {
      String locationType =
          attributeNameToAttributeDtoMap.get("CONTRACT_OBLIGATION_LOCATION_TYPE").get(0).getValue();
      // valueOf throws IllegalArgumentException on unknown text before the switch is reached, even
      // though the switch only acts on OU and CITY.
      this.contractObligationLocationType = ContractObligationLocationType.valueOf(locationType);
      switch (locationType) {
        case ("OU"):
        case ("CITY"):
          // Location codes and minimums are paired by sequence. Codes C1 (sequence 0) and C2
          // (sequence 1) with minimum weights "50" and "80" at the same sequences give {C1=50,
          // C2=80}.
          this.locationToMinWeightMap =
              getMap(attributeNameToAttributeDtoMap, "ARRAY_FIELD|CONTRACT_OBLIGATION_SLAB|LOCATION_CODE",
                  "ARRAY_FIELD|CONTRACT_OBLIGATION_SLAB|LOCATION_MIN_WEIGHT");
          this.locationToMinFreightMap =
              getMap(attributeNameToAttributeDtoMap, "ARRAY_FIELD|CONTRACT_OBLIGATION_SLAB|LOCATION_CODE",
                  "ARRAY_FIELD|CONTRACT_OBLIGATION_SLAB|LOCATION_MIN_FREIGHT");
          break;

        default:
      }
    }
    this.chargeWeightBasis =
        (ChargeWeightBasis) getEnumValue(attributeNameToAttributeDtoMap, "CHARGE_WEIGHT",
            ChargeWeightBasis.class);
    // Switching on a null enum throws NullPointerException, so an absent CHARGE_WEIGHT fails
    // construction here.
    switch (this.chargeWeightBasis) {
      case VOLUMETRIC:
        // The franchise service type reads only LIGHT_CFT and DENSE_CFT.
        if (ServiceType.ZOOM_FRANCHISE.equals(serviceType)) {
          this.lightCft = getNumberFromMap(attributeNameToAttributeDtoMap, "LIGHT_CFT");
          this.denseCft = getNumberFromMap(attributeNameToAttributeDtoMap, "DENSE_CFT");

        } else if (ServiceType.ZOOM_RETAIL.equals(serviceType)
            || ServiceType.ZOOM_ECOMMERCE.equals(serviceType)) {
          // Retail and e-commerce read all three CFT keys.
          this.lightCft = getNumberFromMap(attributeNameToAttributeDtoMap, "LIGHT_CFT");
          this.denseCft = getNumberFromMap(attributeNameToAttributeDtoMap, "DENSE_CFT");
          this.cft = getNumberFromMap(attributeNameToAttributeDtoMap, "CFT");
        } else {
          // Every other service type, including null, reads only CFT.
          this.cft = getNumberFromMap(attributeNameToAttributeDtoMap, "CFT");
        }
        break;

      // BOX always reads the per-box minimum weight, and also reads CFT for the retail service
      // type.
      case BOX:
        if (ServiceType.ZOOM_RETAIL.equals(serviceType)) {
          this.cft = getNumberFromMap(attributeNameToAttributeDtoMap, "CFT");
        }
        this.minimumWeightPerBox =
            getNumberFromMap(attributeNameToAttributeDtoMap, "MINIMUM_WEIGHT_PER_BOX");
        break;

      case BIKE:
        this.cft = getNumberFromMap(attributeNameToAttributeDtoMap, "CFT");
        break;

      // Other weight bases read no CFT value and no per-box minimum.
      default:
    }
    this.roundingFactor =
        (RoundingFactor) getEnumValue(attributeNameToAttributeDtoMap, "ROUNDING_FACTOR", RoundingFactor.class);
  }

  /**
   * Derives the processing basis from the amount alone, because no separate basis key is read for
   * processing charges.
   */
  private void setProcessingChargesFields(
      MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap) {
    BigDecimal proccessingCharges = getNumberFromMap(attributeNameToAttributeDtoMap, "PROCESSING_CHARGE");
    // BigDecimal.equals compares scale as well as value. So only text parsed as exactly "0"
    // becomes NOT_APPLICABLE; "0.00" gives FLAT_RATE_PER_CN with a zero rate.
    if (BigDecimal.ZERO.equals(proccessingCharges)) {
      this.processingChargesChargeBasis = ChargeBasis.NOT_APPLICABLE;
    } else {
      this.processingChargesChargeBasis = ChargeBasis.FLAT_RATE_PER_CN;
    }
    // The amount is stored whichever basis was chosen, including ZERO for NOT_APPLICABLE.
    this.processingChargesPerCn = proccessingCharges;
  }

  /**
   * Reads the liability type and hands off to the FOV and RCS readers according to it. An unknown
   * liability name throws from getEnumValue.
   */
  private void setLiabilityFields(
      MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap) {
    this.consignmentLiability =
        (ConsignmentLiability) getEnumValue(attributeNameToAttributeDtoMap, "CONSIGNMENT_LIABILITY",
            ConsignmentLiability.class);
    // A null liability, meaning CONSIGNMENT_LIABILITY is absent, skips every FOV and RCS read.
    if (this.consignmentLiability != null) {
      if (ConsignmentLiability.NOT_APPLICABLE.equals(this.consignmentLiability)) {
        return;
      }

      switch (this.consignmentLiability) {
        // Client liability reads the maximum liability and the FOV value, then the FOV amounts for
        // that value.
        case CLIENT_LIABILITY:
          this.maximumLiability = getNumberFromMap(attributeNameToAttributeDtoMap, "MAX_LIABILITY");
          this.fovValue =
              (FragilityValue) getEnumValue(attributeNameToAttributeDtoMap, "FOV_VALUE",
                  FragilityValue.class);
          setFovFields(attributeNameToAttributeDtoMap, this.fovValue);
          break;

        // The second named liability value reads only the RCS fields, with no maximum liability
        // and no FOV value.
        case DORTAVIK_LIABILITY:
          setRcsFields(attributeNameToAttributeDtoMap);
          break;

        // BOTH reads the FOV value and amounts, then the RCS fields, but not MAX_LIABILITY.
        case BOTH:
          this.fovValue =
              (FragilityValue) getEnumValue(attributeNameToAttributeDtoMap, "FOV_VALUE",
                  FragilityValue.class);
          setFovFields(attributeNameToAttributeDtoMap, this.fovValue);
          setRcsFields(attributeNameToAttributeDtoMap);
          break;

        default:
      }
    }
  }

  /**
   * Sets the FOV basis from FOV_CRITERIA, then reads the single or the fragile and non-fragile
   * amounts according to the fragility value passed in.
   */
  private void setFovFields(MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap,
      FragilityValue fovValue) {
    // FOV_CRITERIA is required whenever this runs. A missing key throws NullPointerException, and
    // unknown text leaves fovChargeBasis null.
    switch (attributeNameToAttributeDtoMap.get("FOV_CRITERIA").get(0).getValue()) {
      case "FOV_PERCENT":
        this.fovChargeBasis = ChargeBasis.PERCENTAGE;
        // The two fragility checks are separate ifs, so a null fovValue matches neither and only
        // the basis is stored.
        if (FragilityValue.SAME_FOR_ALL_ITEMS.equals(fovValue)) {
          this.clientFovPercentage =
              getNumberFromMap(attributeNameToAttributeDtoMap, "CLIENT_FOV_PERCENTAGE");
          this.clientFovMinCharge =
              getNumberFromMap(attributeNameToAttributeDtoMap, "CLIENT_FOV_MINIMUM_CHARGE");
          this.clientFovMaxCharge =
              getNumberFromMap(attributeNameToAttributeDtoMap, "CLIENT_FOV_MAXIMUM_CHARGE");
        }
        if (FragilityValue.DIFFERENT_FOR_FRAGILE.equals(fovValue)) {
          this.clientFovPercentageFragile =
              getNumberFromMap(attributeNameToAttributeDtoMap, "CLIENT_FOV_PERCENTAGE_FRAGILE");
          this.clientFovMinChargeFragile =
              getNumberFromMap(attributeNameToAttributeDtoMap, "CLIENT_FOV_MINIMUM_CHARGE_FRAGILE");
          this.clientFovMaxChargeFragile =
              getNumberFromMap(attributeNameToAttributeDtoMap, "CLIENT_FOV_MAXIMUM_CHARGE_FRAGILE");
          this.clientFovPercentageNonFragile =
              getNumberFromMap(attributeNameToAttributeDtoMap,
                  "CLIENT_FOV_PERCENTAGE_NON_FRAGILE");
          this.clientFovMinChargeNonFragile =
              getNumberFromMap(attributeNameToAttributeDtoMap,
                  "CLIENT_FOV_MINIMUM_CHARGE_NON_FRAGILE");
          this.clientFovMaxChargeNonFragile =
              getNumberFromMap(attributeNameToAttributeDtoMap,
                  "CLIENT_FOV_MAXIMUM_CHARGE_NON_FRAGILE");
        }
        break;

      // Per-CN FOV reads only rates, never minimum or maximum charges.
      case "FOV_RS_PER_CN":
        this.fovChargeBasis = ChargeBasis.FLAT_RATE_PER_CN;
        if (FragilityValue.SAME_FOR_ALL_ITEMS.equals(fovValue)) {
          this.clientFovPerCn =
              getNumberFromMap(attributeNameToAttributeDtoMap, "CLIENT_FOV_RS_PER_CN");
        }
        if (FragilityValue.DIFFERENT_FOR_FRAGILE.equals(fovValue)) {
          this.clientFovPerCnFragile =
              getNumberFromMap(attributeNameToAttributeDtoMap, "CLIENT_FOV_RS_PER_CN_FRAGILE");
          this.clientFovPerCnNonFragile =
              getNumberFromMap(attributeNameToAttributeDtoMap, "CLIENT_FOV_RS_PER_CN_NON_FRAGILE");
        }
        break;

      default:
    }
  }

  /**
   * Reads all six RCS values from their own keys, then fills each one still null from the fallback
   * keys. The fallback must come after the direct reads, because it keeps any value already found.
   */
  private void setRcsFields(MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap) {
    this.rcsPercentageFragile =
        getNumberFromMap(attributeNameToAttributeDtoMap, "RCS_PERCENTAGE_FRAGILE");
    this.rcsMinChargeFragile =
        getNumberFromMap(attributeNameToAttributeDtoMap, "RCS_MINIMUM_CHARGE_FRAGILE");
    this.rcsMaxChargeFragile =
        getNumberFromMap(attributeNameToAttributeDtoMap, "RCS_MAXIMUM_CHARGE_FRAGILE");
    this.rcsPercentageNonFragile =
        getNumberFromMap(attributeNameToAttributeDtoMap, "RCS_PERCENTAGE_NON_FRAGILE");
    this.rcsMinChargeNonFragile =
        getNumberFromMap(attributeNameToAttributeDtoMap, "RCS_MINIMUM_CHARGE_NON_FRAGILE");
    this.rcsMaxChargeNonFragile =
        getNumberFromMap(attributeNameToAttributeDtoMap, "RCS_MAXIMUM_CHARGE_NON_FRAGILE");
    // Example: with RCS_PERCENTAGE_FRAGILE and the FOV_PERCENTAGE_FRAGILE key both absent and the
    // general FOV_PERCENTAGE key at "1.5", rcsPercentageFragile becomes 1.5. The non-fragile
    // percentage then gets 1.5 too, unless its own keys exist.
    this.rcsPercentageFragile = dortavikFOVFallback(this.rcsPercentageFragile, attributeNameToAttributeDtoMap,
        "DORTAVIK_FOV_PERCENTAGE_FRAGILE", "DORTAVIK_FOV_PERCENTAGE");
    this.rcsMinChargeFragile = dortavikFOVFallback(this.rcsMinChargeFragile, attributeNameToAttributeDtoMap,
        "DORTAVIK_FOV_MINIMUM_CHARGE_FRAGILE", "DORTAVIK_FOV_MINIMUM_CHARGE");
    this.rcsMaxChargeFragile = dortavikFOVFallback(this.rcsMaxChargeFragile, attributeNameToAttributeDtoMap,
        "DORTAVIK_FOV_MAXIMUM_CHARGE_FRAGILE", "DORTAVIK_FOV_MAXIMUM_CHARGE");
    this.rcsPercentageNonFragile = dortavikFOVFallback(this.rcsPercentageNonFragile, attributeNameToAttributeDtoMap,
        "DORTAVIK_FOV_PERCENTAGE_NON_FRAGILE", "DORTAVIK_FOV_PERCENTAGE");
    this.rcsMinChargeNonFragile = dortavikFOVFallback(this.rcsMinChargeNonFragile, attributeNameToAttributeDtoMap,
        "DORTAVIK_FOV_MINIMUM_CHARGE_NON_FRAGILE", "DORTAVIK_FOV_MINIMUM_CHARGE");
    this.rcsMaxChargeNonFragile = dortavikFOVFallback(this.rcsMaxChargeNonFragile, attributeNameToAttributeDtoMap,
        "DORTAVIK_FOV_MAXIMUM_CHARGE_NON_FRAGILE", "DORTAVIK_FOV_MAXIMUM_CHARGE");
  }

  /**
   * Returns the first non-null of three values: the value already read, the fragility-specific key
   * and the general key. It returns null only when all three are missing or empty.
   */
  private BigDecimal dortavikFOVFallback(BigDecimal attributeValue,
      MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap,
      String attributeKeyFragility, String attributeKeyGeneral) {
    if (attributeValue != null) {
      return attributeValue;
    }
    BigDecimal value = getNumberFromMap(attributeNameToAttributeDtoMap, attributeKeyFragility);
    return value != null ? value : getNumberFromMap(attributeNameToAttributeDtoMap, attributeKeyGeneral);
  }

  private void updateFromDortavikFOVAttribute(BigDecimal attributeValue,
      MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap,
      String attributeKeyFragility, String attributeKeyGeneral) {
    if (attributeValue == null) {
      attributeValue =
          getNumberFromMap(attributeNameToAttributeDtoMap, attributeKeyFragility);
      if (attributeValue == null) {
        attributeValue =
            getNumberFromMap(attributeNameToAttributeDtoMap, attributeKeyGeneral);
      }
    }
  }

  /**
   * Reads the base FSC percentage, the fuel-linkage details when linkage is YES, tolerance,
   * negative-benefit flag, basic-freight-change rule and the FSC components, each with its own
   * default.
   */
  private void setFscFields(MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap) {

    this.fscPercentage = getNumberFromMap(attributeNameToAttributeDtoMap, "FUEL_SURCHARGE_PERCENTAGE");

    // Required: a missing FUEL_LINKAGE_APPLICABILITY throws. Text other than YES or NO leaves
    // fuelLinkageChargeBasis null but still runs every step after the switch.
    switch (attributeNameToAttributeDtoMap.get("FUEL_LINKAGE_APPLICABILITY").get(0).getValue()) {
      case "YES":
        // Under YES, FUEL_LINKAGE_CHARGE_BASIS, FUEL_LINKAGE_CRITERIA and BASE_DIESEL_RATE_TYPE
        // are all required and parsed by exact name.
        this.fuelLinkageChargeBasis = ChargeBasis.valueOf(attributeNameToAttributeDtoMap.get("FUEL_LINKAGE_CHARGE_BASIS").get(0).getValue());
        this.fuelLinkageCriteria = FuelLinkageCriteria.valueOf(attributeNameToAttributeDtoMap.get("FUEL_LINKAGE_CRITERIA").get(0).getValue());
        this.fscDieselPercentChange = getNumberFromMap(attributeNameToAttributeDtoMap, "DIESEL_RATE_CHANGE");

        this.baseDieselRateType = BaseDieselRateType.valueOf(attributeNameToAttributeDtoMap.get("BASE_DIESEL_RATE_TYPE").get(0).getValue());

        // Only the SAME base-rate type reads the derivation, cities and source. For other types
        // those four fields and the diesel price and date stay null.
        if (baseDieselRateType == BaseDieselRateType.SAME) {
          // DIESEL_RATE_DERIVATION is required here. Text other than ENTER_MANUALLY or
          // SYSTEM_CALCULATED leaves the derivation null and reads neither the price nor the date.
          switch (attributeNameToAttributeDtoMap.get("DIESEL_RATE_DERIVATION").get(0).getValue()) {
            case "ENTER_MANUALLY":
              this.baseDieselRateDerivation = BaseDieselRateDerivation.MANUAL;
              this.dieselPrice = getNumberFromMap(attributeNameToAttributeDtoMap, "DIESEL_PRICE");
              break;

            case "SYSTEM_CALCULATED":
              this.baseDieselRateDerivation = BaseDieselRateDerivation.AUTOMATED;
              // Long.valueOf needs plain integer text, so a formatted date string here throws
              // NumberFormatException.
              this.dieselRateAsOnDate = Long.valueOf(attributeNameToAttributeDtoMap.get("DIESEL_RATE_AS_ON_DATE").get(0).getValue());
              break;
          }
          // CITIES_FOR_DIESEL_RATE is required for the SAME type and is kept as one raw string.
          this.dieselRateCities = attributeNameToAttributeDtoMap.get("CITIES_FOR_DIESEL_RATE").get(0).getValue();
          this.dieselSource = (DieselSource) getEnumValue(attributeNameToAttributeDtoMap, "DIESEL_RATE_SOURCE", DieselSource.class);
        }

        this.billingDieselRateCalculationType = (BillingDieselRateCalculationType) getEnumValue(attributeNameToAttributeDtoMap, "BILLING_DIESEL_RATE", BillingDieselRateCalculationType.class);

        // The day text is read only for SPECIFIC_DAYS; for any other calculation type
        // specificPeriodDays stays null.
        if (BillingDieselRateCalculationType.SPECIFIC_DAYS.equals(billingDieselRateCalculationType)) {
          this.specificPeriodDays = attributeNameToAttributeDtoMap.get("DAY_OF_DIESEL_BILLING_PERIOD").get(0).getValue();
        }

        this.dieselBillingPeriod = (DieselBillingPeriod) getEnumValue(attributeNameToAttributeDtoMap, "DIESEL_BILLING_PERIOD", DieselBillingPeriod.class);

        break;

      // NO records NOT_APPLICABLE and reads no diesel fields, but tolerance and the steps below
      // still run.
      case "NO":
        this.fuelLinkageChargeBasis = ChargeBasis.NOT_APPLICABLE;
    }

    // Tolerance is read for every linkage value, not only YES.
    setFscToleranceDetails(attributeNameToAttributeDtoMap);

    // The flag is true only for text equal to NegativeFscBenefit.POS_NEG's name. Any other value,
    // or a missing FSC_BENIFIT key, gives false, so after parsing the flag is never null.
    if (attributeNameToAttributeDtoMap.containsKey("FSC_BENIFIT")) {
      this.negativeFscBenefit = NegativeFscBenefit.POS_NEG.name().equals(attributeNameToAttributeDtoMap.get("FSC_BENIFIT").get(0).getValue());
    } else this.negativeFscBenefit = false;

    // An unknown BFC_CRITERIA name throws from valueOf.
    if (attributeNameToAttributeDtoMap.containsKey("BFC_CRITERIA")) {
      this.basicFreightChangeCriteria = BasicFreightChangeCriteria.valueOf(attributeNameToAttributeDtoMap.get("BFC_CRITERIA").get(0).getValue());

      // A flat percent and a flat per-kg rate both land in fscPercentChange, read from different
      // keys; the two slab criteria fill fscBasicFreightChangeSlabs instead.
      switch (this.basicFreightChangeCriteria) {
        case FLAT_RATE_PERCENT:
          this.fscPercentChange = getNumberFromMap(attributeNameToAttributeDtoMap, "BASIC_FREIGHT_CHANGE");
          break;

        case FLAT_RATE_PER_KG:
          this.fscPercentChange = getNumberFromMap(attributeNameToAttributeDtoMap, "BASIC_FREIGHT_CHANGE_RATE");
          break;

        case RATE_PERCENT_SLABS:
          // Null minimum and maximum keys make getSlabs skip those reads, so these slabs carry
          // only from, to and value.
          this.fscBasicFreightChangeSlabs = getSlabs(attributeNameToAttributeDtoMap, "SLAB|basicFreightChangePercentSlab|FROM",
              "SLAB|basicFreightChangePercentSlab|TO", "SLAB|basicFreightChangePercentSlab|PERCENTAGE", null, null);
          break;

        case RATE_PER_KG_SLABS:
          this.fscBasicFreightChangeSlabs = getSlabs(attributeNameToAttributeDtoMap, "SLAB|basicFreightChangeRateSlab|FROM",
              "SLAB|basicFreightChangeRateSlab|TO", "SLAB|basicFreightChangeRateSlab|RATE", null, null);
          break;
      }
    } else {
      // With no BFC_CRITERIA the criterion defaults to FLAT_RATE_PERCENT with the
      // BASIC_FREIGHT_CHANGE value, which is null when that key is absent too.
      this.basicFreightChangeCriteria = BasicFreightChangeCriteria.FLAT_RATE_PERCENT;
      this.fscPercentChange = getNumberFromMap(attributeNameToAttributeDtoMap, "BASIC_FREIGHT_CHANGE");
    }

    // When FUEL_SURCHARGE_COMPONENT is absent the component defaults to the text "BASIC_FREIGHT".
    if (attributeNameToAttributeDtoMap.containsKey("FUEL_SURCHARGE_COMPONENT")) {
      this.componentsForFscCharge = attributeNameToAttributeDtoMap.get("FUEL_SURCHARGE_COMPONENT").get(0).getValue();
    } else this.componentsForFscCharge = "BASIC_FREIGHT";
  }

  /**
   * All three tolerance fields stay null when TOLERANCE_BAND is absent. An unknown band name
   * throws.
   */
  private void setFscToleranceDetails(MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap) {

    if (attributeNameToAttributeDtoMap.containsKey("TOLERANCE_BAND")) {
      this.toleranceBand = ToleranceBand.valueOf(attributeNameToAttributeDtoMap.get("TOLERANCE_BAND").get(0).getValue());

      // Only APPLICABLE reads the type and amount, and TOLERANCE_TYPE is then required.
      if (toleranceBand == ToleranceBand.APPLICABLE) {
        this.toleranceType = ToleranceType.valueOf(attributeNameToAttributeDtoMap.get("TOLERANCE_TYPE").get(0).getValue());
        this.toleranceAmount = getNumberFromMap(attributeNameToAttributeDtoMap, "TOLERANCE_AMOUNT");
      }
    }
  }

  /**
   * GREEN_TAX is required. NOT_APPLICABLE returns before the city and activity bases are read;
   * every other value, including bases without a case here, still reads them.
   */
  private void setGreenTaxFields(MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap) {

    this.greenTaxChargeBasis = ChargeBasis.valueOf(attributeNameToAttributeDtoMap.get("GREEN_TAX").get(0).getValue());

    switch (greenTaxChargeBasis) {
      case FLAT_RATE_PER_CN:
        this.greenTaxRatePerCn = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_CN_GREEN_TAX");
        break;

      case FLAT_RATE_PER_KG:
        this.greenTaxRatePerKg = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_KG_GREEN_TAX");
        this.greenTaxMinimumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "GREEN_TAX_MINIMUM_CHARGE");
        this.greenTaxMaximumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "GREEN_TAX_MAXIMUM_CHARGE");
        break;

      case RATE_PER_BOX:
        this.greenTaxRatePerBox = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_BOX_GREEN_TAX");
        this.greenTaxMinimumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "GREEN_TAX_MINIMUM_CHARGE_BOX");
        this.greenTaxMaximumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "GREEN_TAX_MAXIMUM_CHARGE_BOX");
        break;

      // Per-CN-and-kg reads both rates plus the plain minimum and maximum, so a charge can combine
      // a per-CN part and a per-kg part.
      case FLAT_RATE_PER_CN_AND_KG:
        this.greenTaxRatePerCn = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_CN_GREEN_TAX");
        this.greenTaxRatePerKg = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_KG_GREEN_TAX");
        this.greenTaxMinimumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "GREEN_TAX_MINIMUM_CHARGE");
        this.greenTaxMaximumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "GREEN_TAX_MAXIMUM_CHARGE");
        break;

      case NOT_APPLICABLE:
        return;
    }

    // Both lookups yield null when their keys are absent and throw on unknown names.
    this.greenTaxApplicableCity = (GreenTaxApplicableCity) getEnumValue(attributeNameToAttributeDtoMap, "GREEN_TAX_CITY_BASIS", GreenTaxApplicableCity.class);
    this.greenTaxApplicabilityType = (PickupDeliveryActivityBasis) getEnumValue(attributeNameToAttributeDtoMap, "GREEN_TAX_ACTIVITY_BASIS", PickupDeliveryActivityBasis.class);

  }

  /**
   * APPOINTMENT_DELIVERY is required. Bases other than per CN and per kg, such as RATE_PER_BOX,
   * fall through the switch and leave every appointment rate null.
   */
  private void setAppointmentDeliveryFields(MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap) {

    this.appointmentDeliveryChargeBasis = ChargeBasis.valueOf(attributeNameToAttributeDtoMap.get("APPOINTMENT_DELIVERY").get(0).getValue());

    switch (appointmentDeliveryChargeBasis) {
      case FLAT_RATE_PER_CN:
        this.appointmentDeliveryRatePerCn = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_CN_APPOINTMENT_DELIVERY");
        break;

      case FLAT_RATE_PER_KG:
        this.appointmentDeliveryRatePerKg = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_KG_APPOINTMENT_DELIVERY");
        this.appointmentDeliveryMinimumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "APPOINTMENT_DELIVERY_MINIMUM_CHARGE");
        this.appointmentDeliveryMaximumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "APPOINTMENT_DELIVERY_MAXIMUM_CHARGE");
        break;

      case NOT_APPLICABLE:
        return;
    }
  }

  /**
   * SUNDAY_DELIVERY is required; the activity basis is read after the rates for every basis except
   * NOT_APPLICABLE.
   */
  private void setSundayDeliveryFields(MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap) {

    this.sundayDeliveryChargeBasis = ChargeBasis.valueOf(attributeNameToAttributeDtoMap.get("SUNDAY_DELIVERY").get(0).getValue());

    switch (sundayDeliveryChargeBasis) {
      case FLAT_RATE_PER_CN:
        this.sundayDeliveryRatePerCn = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_CN_SUNDAY_DELIVERY");
        break;

      case FLAT_RATE_PER_KG:
        this.sundayDeliveryRatePerKg = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_KG_SUNDAY_DELIVERY");
        this.sundayDeliveryMinimumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "SUNDAY_DELIVERY_MINIMUM_CHARGE");
        this.sundayDeliveryMaximumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "SUNDAY_DELIVERY_MAXIMUM_CHARGE");
        break;

      case RATE_PER_BOX:
        this.sundayDeliveryRatePerBox = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_BOX_SUNDAY_DELIVERY");
        this.sundayDeliveryMinimumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "SUNDAY_DELIVERY_MINIMUM_CHARGE_BOX");
        this.sundayDeliveryMaximumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "SUNDAY_DELIVERY_MAXIMUM_CHARGE_BOX");
        break;

      case NOT_APPLICABLE:
        return;
    }

    this.sundayDeliveryApplicabilityType = (PickupDeliveryActivityBasis) getEnumValue(attributeNameToAttributeDtoMap, "SUNDAY_DELIVERY_ACTIVITY_BASIS", PickupDeliveryActivityBasis.class);
  }

  /**
   * MALL_DELIVERY is required and handled like appointment delivery.
   */
  private void setMallDeliveryFields(MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap) {

    this.mallDeliveryChargeBasis = ChargeBasis.valueOf(attributeNameToAttributeDtoMap.get("MALL_DELIVERY").get(0).getValue());

    switch (mallDeliveryChargeBasis) {
      case FLAT_RATE_PER_CN:
        this.mallDeliveryRatePerCn = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_CN_MALL_DELIVERY");
        break;

      case FLAT_RATE_PER_KG:
        this.mallDeliveryRatePerKg = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_KG_MALL_DELIVERY");
        this.mallDeliveryMinimumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "MALL_DELIVERY_MINIMUM_CHARGE");
        this.mallDeliveryMaximumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "MALL_DELIVERY_MAXIMUM_CHARGE");
        break;

      case NOT_APPLICABLE:
        return;
    }
  }

  private void setCanteenDeliveryFields(MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap) {

    // Returning here leaves canteenDeliveryChargeBasis null, not NOT_APPLICABLE.
    if (!attributeNameToAttributeDtoMap.containsKey("CANTEEN_DELIVERY")) return;

    this.canteenDeliveryChargeBasis = ChargeBasis.valueOf(attributeNameToAttributeDtoMap.get("CANTEEN_DELIVERY").get(0).getValue());

    switch (canteenDeliveryChargeBasis) {
      case FLAT_RATE_PER_CN:
        this.canteenDeliveryRatePerCn = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_CN_CANTEEN_DELIVERY");
        break;

      case FLAT_RATE_PER_KG:
        this.canteenDeliveryRatePerKg = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_KG_CANTEEN_DELIVERY");
        this.canteenDeliveryMinimumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "CANTEEN_DELIVERY_MINIMUM_CHARGE");
        this.canteenDeliveryMaximumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "CANTEEN_DELIVERY_MAXIMUM_CHARGE");
        break;

      case NOT_APPLICABLE:
        return;
    }
  }

  /**
   * Unlike the canteen-style groups, an absent DEDICATED_VEHICLE still yields NOT_APPLICABLE, so
   * this basis is never null after parsing.
   */
  private void setDedicatedVehicle( MultiValueMap<String, ClientContractAttributeDTO>
                       attributeNameToAttributeDtoMap){
   if( !attributeNameToAttributeDtoMap.containsKey("DEDICATED_VEHICLE") ) {
     this.dedicatedVehicleChargeBasis = ChargeBasis.NOT_APPLICABLE ;
     return ;
   }

    // The key is known to exist here, so getEnumValue returns a constant or throws on an unknown
    // name.
    this.dedicatedVehicleChargeBasis = (ChargeBasis)getEnumValue(attributeNameToAttributeDtoMap, "DEDICATED_VEHICLE",
        ChargeBasis.class);

    // The activity basis is read for every present basis, including NOT_APPLICABLE and ACTUAL, and
    // is null when its attribute is absent.
    this.dedicatedVehicleActivityBasis = (PickupDeliveryActivityBasis)getEnumValue
      (attributeNameToAttributeDtoMap, "DEDICATED_VEHICLE_ACTIVITY_BASIS",
      PickupDeliveryActivityBasis.class);

    switch (this.dedicatedVehicleChargeBasis) {
      case FLAT_RATE_PER_CN:
        this.dedicatedVehicleChargePerUnit = getNumberFromMap(attributeNameToAttributeDtoMap,
          "FLAT_RATE_PER_CN_DEDICATED_VEHICLE");
        break;
      case FLAT_RATE_PER_KG:
        this.dedicatedVehicleChargePerUnit = getNumberFromMap(attributeNameToAttributeDtoMap,
          "FLAT_RATE_PER_KG_DEDICATED_VEHICLE");
        this.dedicatedVehicleMinCharge = getNumberFromMap(attributeNameToAttributeDtoMap,
          "DEDICATED_VEHICLE_MINIMUM_CHARGE");
        this.dedicatedVehicleMaxCharge = getNumberFromMap(attributeNameToAttributeDtoMap,
          "DEDICATED_VEHICLE_MAXIMUM_CHARGE");
        break;
      // Per box reads the same minimum and maximum keys as per kg, unlike groups that have _BOX
      // variants of those keys.
      case RATE_PER_BOX:
        this.dedicatedVehicleChargePerUnit = this.getNumberFromMap(attributeNameToAttributeDtoMap,
          "FLAT_RATE_PER_BOX_DEDICATED_VEHICLE");
        this.dedicatedVehicleMinCharge = this.getNumberFromMap(attributeNameToAttributeDtoMap,
          "DEDICATED_VEHICLE_MINIMUM_CHARGE");
        this.dedicatedVehicleMaxCharge = this.getNumberFromMap(attributeNameToAttributeDtoMap,
          "DEDICATED_VEHICLE_MAXIMUM_CHARGE");
        break;
      // NOT_APPLICABLE and ACTUAL store no amounts but are accepted.
      case NOT_APPLICABLE:
      case ACTUAL:
        break;
      // Any other basis, for example PERCENTAGE, aborts construction with the billing exception
      // naming that basis.
      default:
        throw new ZoomBillingException(
          String.format("Invalid Dedicated Vehivle Applicability Found: %s",
            this.dedicatedVehicleChargeBasis.getStr()));
    }
  }

  /**
   * Same structure and rules as the dedicated-vehicle reader, under the
   * MATERIAL_HANDLING_EQUIPMENT keys.
   */
  private void setMHECharge( MultiValueMap<String, ClientContractAttributeDTO>
                   attributeNameToAttributeDtoMap){
    if( !attributeNameToAttributeDtoMap.containsKey("MATERIAL_HANDLING_EQUIPMENT") ) {
      this.materialHandlingEquipmentChargeBasis = ChargeBasis.NOT_APPLICABLE ;
      return ;
    }
    this.materialHandlingEquipmentChargeBasis = (ChargeBasis)getEnumValue(attributeNameToAttributeDtoMap,
        "MATERIAL_HANDLING_EQUIPMENT", ChargeBasis.class);

    this.materialHandlingEquipmentActivityBasis = (PickupDeliveryActivityBasis)getEnumValue
      (attributeNameToAttributeDtoMap, "MATERIAL_HANDLING_EQUIPMENT_ACTIVITY_BASIS",
      PickupDeliveryActivityBasis.class);

    switch (this.materialHandlingEquipmentChargeBasis) {
      case FLAT_RATE_PER_CN:
        this.materialHandlingEquipmentChargePerUnit = getNumberFromMap(attributeNameToAttributeDtoMap,
          "FLAT_RATE_PER_CN_MATERIAL_HANDLING_EQUIPMENT");
        break;
      case FLAT_RATE_PER_KG:
        this.materialHandlingEquipmentChargePerUnit = getNumberFromMap(attributeNameToAttributeDtoMap,
          "FLAT_RATE_PER_KG_MATERIAL_HANDLING_EQUIPMENT");
        this.materialHandlingEquipmentMinCharge = getNumberFromMap(attributeNameToAttributeDtoMap,
          "MATERIAL_HANDLING_EQUIPMENT_MINIMUM_CHARGE");
        this.materialHandlingEquipmentMaxCharge = getNumberFromMap(attributeNameToAttributeDtoMap,
          "MATERIAL_HANDLING_EQUIPMENT_MAXIMUM_CHARGE");
        break;
      case RATE_PER_BOX:
        this.materialHandlingEquipmentChargePerUnit = this.getNumberFromMap(attributeNameToAttributeDtoMap,
          "FLAT_RATE_PER_BOX_MATERIAL_HANDLING_EQUIPMENT");
        this.materialHandlingEquipmentMinCharge = this.getNumberFromMap(attributeNameToAttributeDtoMap,
          "MATERIAL_HANDLING_EQUIPMENT_MINIMUM_CHARGE");
        this.materialHandlingEquipmentMaxCharge = this.getNumberFromMap(attributeNameToAttributeDtoMap,
          "MATERIAL_HANDLING_EQUIPMENT_MAXIMUM_CHARGE");
        break;
      case NOT_APPLICABLE:
      case ACTUAL:
        break;
      default:
        throw new ZoomBillingException(
          String.format("Invalid Material Handling Equipment Applicability Found: %s",
            this.materialHandlingEquipmentChargeBasis.getStr()));
    }
  }

  /**
   * Same structure and rules as the dedicated-vehicle reader, under the UNION_WARAI_MATHADI keys.
   */
  private void setUWMChargeFields( MultiValueMap<String, ClientContractAttributeDTO>
                      attributeNameToAttributeDtoMap){
    if( !attributeNameToAttributeDtoMap.containsKey("UNION_WARAI_MATHADI") ) {
      this.unionWaraiMathadiChargeBasis = ChargeBasis.NOT_APPLICABLE ;
      return ;
    }
    this.unionWaraiMathadiChargeBasis = (ChargeBasis)getEnumValue(attributeNameToAttributeDtoMap,
        "UNION_WARAI_MATHADI", ChargeBasis.class);

    this.unionWaraiMathadiActivityBasis = (PickupDeliveryActivityBasis)getEnumValue
      (attributeNameToAttributeDtoMap, "UNION_WARAI_MATHADI_ACTIVITY_BASIS",
      PickupDeliveryActivityBasis.class);

    switch (this.unionWaraiMathadiChargeBasis) {
      case FLAT_RATE_PER_CN:
        this.unionWaraiMathadiChargePerUnit = getNumberFromMap(attributeNameToAttributeDtoMap,
          "FLAT_RATE_PER_CN_UNION_WARAI_MATHADI");
        break;
      case FLAT_RATE_PER_KG:
        this.unionWaraiMathadiChargePerUnit = getNumberFromMap(attributeNameToAttributeDtoMap,
          "FLAT_RATE_PER_KG_UNION_WARAI_MATHADI");
        this.unionWaraiMathadiMinCharge = getNumberFromMap(attributeNameToAttributeDtoMap,
          "UNION_WARAI_MATHADI_MINIMUM_CHARGE");
        this.unionWaraiMathadiMaxCharge = getNumberFromMap(attributeNameToAttributeDtoMap,
          "UNION_WARAI_MATHADI_MAXIMUM_CHARGE");
        break;
      case RATE_PER_BOX:
        this.unionWaraiMathadiChargePerUnit = this.getNumberFromMap(attributeNameToAttributeDtoMap,
          "FLAT_RATE_PER_BOX_UNION_WARAI_MATHADI");
        this.unionWaraiMathadiMinCharge = this.getNumberFromMap(attributeNameToAttributeDtoMap,
          "UNION_WARAI_MATHADI_MINIMUM_CHARGE");
        this.unionWaraiMathadiMaxCharge = this.getNumberFromMap(attributeNameToAttributeDtoMap,
          "UNION_WARAI_MATHADI_MAXIMUM_CHARGE");
        break;
      case NOT_APPLICABLE:
      case ACTUAL:
        break;
      default:
        throw new ZoomBillingException(
          String.format("Invalid Union Warai Mathadi Applicability Found: %s",
            this.unionWaraiMathadiChargeBasis.getStr()));
    }
  }

  private void setRailwayDeliveryFields(final MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap)
  {
    // An absent RAILWAY_DELIVERY leaves the basis null. Bases other than per CN, per kg and
    // NOT_APPLICABLE are kept but store no rates.
    if( !attributeNameToAttributeDtoMap.containsKey("RAILWAY_DELIVERY") ) {
      return ;
    }

    this.railwayDeliveryChargeBasis = ChargeBasis.valueOf(attributeNameToAttributeDtoMap.get("RAILWAY_DELIVERY").get(0).getValue());

    switch (this.railwayDeliveryChargeBasis) {
      case FLAT_RATE_PER_CN:
        this.railwayDeliveryRatePerCn = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_CN_RAILWAY_DELIVERY");
        break;
      case FLAT_RATE_PER_KG:
        this.railwayDeliveryRatePerKg = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_KG_RAILWAY_DELIVERY");
        this.railwayDeliveryMinimumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "RAILWAY_DELIVERY_MINIMUM_CHARGE");
        this.railwayDeliveryMaximumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "RAILWAY_DELIVERY_MAXIMUM_CHARGE");
        break;
      case NOT_APPLICABLE:
        return;
    }
  }

  /**
   * Optional like railway delivery: an absent key leaves the SEZ basis null.
   */
  private void setSezDeliveryFields(final MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap)
  {
    if( !attributeNameToAttributeDtoMap.containsKey("SEZ_DELIVERY") ) {
      return ;
    }

    this.sezDeliveryChargeBasis = ChargeBasis.valueOf(attributeNameToAttributeDtoMap.get("SEZ_DELIVERY").get(0).getValue());
    switch (this.sezDeliveryChargeBasis) {
      case FLAT_RATE_PER_CN:
        this.sezDeliveryRatePerCn = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_CN_SEZ_DELIVERY");
        break;
      case FLAT_RATE_PER_KG:
        this.sezDeliveryRatePerKg = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_KG_SEZ_DELIVERY");
        this.sezDeliveryMinimumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "SEZ_DELIVERY_MINIMUM_CHARGE");
        this.sezDeliveryMaximumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "SEZ_DELIVERY_MAXIMUM_CHARGE");
        break;
      case NOT_APPLICABLE:
        return;
    }
  }

  /**
   * Optional like railway delivery: an absent key leaves the government-compound basis null.
   */
  private void setGovernmentCompoundDeliveryFields(final MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap)
  {
    if( !attributeNameToAttributeDtoMap.containsKey("GOVERNMENT_COMPOUND_DELIVERY") ) {
      return ;
    }

    this.governmentCompoundDeliveryChargeBasis = ChargeBasis.valueOf(attributeNameToAttributeDtoMap.get("GOVERNMENT_COMPOUND_DELIVERY").get(0).getValue());
    switch (this.governmentCompoundDeliveryChargeBasis) {
      case FLAT_RATE_PER_CN:
        this.governmentCompoundDeliveryRatePerCn = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_CN_GOVERNMENT_COMPOUND_DELIVERY");
        break;
      case FLAT_RATE_PER_KG:
        this.governmentCompoundDeliveryRatePerKg = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_KG_GOVERNMENT_COMPOUND_DELIVERY");
        this.governmentCompoundDeliveryMinimumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "GOVERNMENT_COMPOUND_DELIVERY_MINIMUM_CHARGE");
        this.governmentCompoundDeliveryMaximumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "GOVERNMENT_COMPOUND_DELIVERY_MAXIMUM_CHARGE");
        break;
      case NOT_APPLICABLE:
        return;
    }
  }

  private void setDeliveryReattemptChargesFields(final MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap)
  {
    // DELIVERY_REATTEMPT is required, and an unknown name throws from valueOf.
    this.deliveryReattemptChargeBasis = ChargeBasis.valueOf(attributeNameToAttributeDtoMap.get("DELIVERY_REATTEMPT").get(0).getValue());
    switch (this.deliveryReattemptChargeBasis) {
      case FLAT_RATE_PER_CN:
        this.deliveryReattemptRatePerCn = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_CN_DELIVERY_REATTEMPT");
        break;
      case FLAT_RATE_PER_KG:
        this.deliveryReattemptRatePerKg = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_KG_DELIVERY_REATTEMPT");
        this.deliveryReattemptMinimumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "DELIVERY_REATTEMPT_MINIMUM_CHARGE");
        this.deliveryReattemptMaximumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "DELIVERY_REATTEMPT_MAXIMUM_CHARGE");
        break;
      // Returning here skips the flag and threshold, so both stay null for NOT_APPLICABLE.
      case NOT_APPLICABLE:
        return;
    }
    // getFirst yields null when the key is absent, and Boolean.valueOf(null) is false. Only
    // case-insensitive "true" gives true.
    this.deliveryReattemptIsPerAttempt = Boolean.valueOf(Optional.ofNullable(attributeNameToAttributeDtoMap.getFirst("DELIVERY_REATTEMPT_IS_PER_ATTEMPT")).map(ClientContractAttributeDTO::getValue).orElse(null));
    // An absent threshold becomes 0; "3" becomes 3.
    this.deliveryReattemptThresholdCount = Optional.ofNullable(attributeNameToAttributeDtoMap.getFirst("DELIVERY_REATTEMPT_THRESHOLD_COUNT")).map(att -> Integer.parseInt(att.getValue())).orElse(0);
  }

  private void setDaccChargesFields(final MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap)
  {
    // An absent DACC attribute maps to the name NOT_APPLICABLE before valueOf, so the basis is
    // never null.
    this.daccChargeBasis = ChargeBasis.valueOf(getFieldFromMap(attributeNameToAttributeDtoMap, "DACC").orElse(ChargeBasis.NOT_APPLICABLE.name()));
    switch (this.daccChargeBasis) {
      case FLAT_RATE_PER_CN:
        this.daccRatePerCn = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_CN_DACC");
        break;
      case FLAT_RATE_PER_KG:
        this.daccRatePerKg = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_KG_DACC");
        this.daccMinimumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "DACC_MINIMUM_CHARGE");
        this.daccMaximumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "DACC_MAXIMUM_CHARGE");
        break;
      case NOT_APPLICABLE:
        return;
    }
  }

  /**
   * Optional: an absent LIQUID_HANDLING leaves the basis null.
   */
  private void setLiquidHandlingFields(final MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap)
  {
    if( !attributeNameToAttributeDtoMap.containsKey("LIQUID_HANDLING") ) {
      return ;
    }

    this.liquidHandlingChargeBasis = ChargeBasis.valueOf(attributeNameToAttributeDtoMap.get("LIQUID_HANDLING").get(0).getValue());
    switch (this.liquidHandlingChargeBasis) {
      case FLAT_RATE_PER_CN:
        this.liquidHandlingRatePerCn = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_CN_LIQUID_HANDLING");
        break;
      case FLAT_RATE_PER_KG:
        this.liquidHandlingRatePerKg = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_KG_LIQUID_HANDLING");
        this.liquidHandlingMinimumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "LIQUID_HANDLING_MINIMUM_CHARGE");
        this.liquidHandlingMaximumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "LIQUID_HANDLING_MAXIMUM_CHARGE");
        break;
      case NOT_APPLICABLE:
        return;
    }
  }

  /**
   * Optional: an absent HAZARDOUS_MATERIAL_HANDLING leaves the basis null.
   */
  private void setHazardousHandlingFields(final MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap)
  {
    if( !attributeNameToAttributeDtoMap.containsKey("HAZARDOUS_MATERIAL_HANDLING") ) {
      return ;
    }

    this.hazardousHandlingChargeBasis = ChargeBasis.valueOf(attributeNameToAttributeDtoMap.get("HAZARDOUS_MATERIAL_HANDLING").get(0).getValue());
    switch (this.hazardousHandlingChargeBasis) {
      case FLAT_RATE_PER_CN:
        this.hazardousHandlingRatePerCn = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_CN_HAZARDOUS_MATERIAL_HANDLING");
        break;
      case FLAT_RATE_PER_KG:
        this.hazardousHandlingRatePerKg = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_KG_HAZARDOUS_MATERIAL_HANDLING");
        this.hazardousHandlingMinimumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "HAZARDOUS_MATERIAL_HANDLING_MINIMUM_CHARGE");
        this.hazardousHandlingMaximumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "HAZARDOUS_MATERIAL_HANDLING_MAXIMUM_CHARGE");
        break;
      case NOT_APPLICABLE:
        return;
    }
  }

  /**
   * HANDLING_CHARGES is required. Each basis fills its own rate or slab list, and the per-kg
   * variants also read the weight type.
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
        // HANDLING_CHARGE_WEIGHT_TYPE is required for per-kg handling; its absence throws here.
        handlingChargeWeightType = WeightType.valueOf(attributeNameToAttributeDtoMap.get("HANDLING_CHARGE_WEIGHT_TYPE").get(0).getValue());
        break;
      case RATE_PER_BOX:
        handlingChargesRatePerBox = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_BOX_HANDLING_CHARGES");
        handlingChargesMinimumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "HANDLING_CHARGES_MINIMUM_CHARGE_BOX");
        handlingChargesMaximumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "HANDLING_CHARGES_MAXIMUM_CHARGE_BOX");
        break;
      case NOT_APPLICABLE:
        return;
      // Per-kg-per-box slabs carry min and max per slab and also need the weight type.
      case RATE_PER_KG_PER_BOX_SLABS:
        handlingChargesRatePerKgPerBoxSlabs = getSlabs(attributeNameToAttributeDtoMap, "SLAB|RATE_PER_KG_PER_BOX_SLAB_HANDLING_CHARGES|FROM",
            "SLAB|RATE_PER_KG_PER_BOX_SLAB_HANDLING_CHARGES|TO", "SLAB|RATE_PER_KG_PER_BOX_SLAB_HANDLING_CHARGES|RATE",
            "SLAB|RATE_PER_KG_PER_BOX_SLAB_HANDLING_CHARGES|MIN", "SLAB|RATE_PER_KG_PER_BOX_SLAB_HANDLING_CHARGES|MAX");
        handlingChargeWeightType = WeightType.valueOf(attributeNameToAttributeDtoMap.get("HANDLING_CHARGE_WEIGHT_TYPE").get(0).getValue());
        break;
      // Per-box slabs do not read a weight type, so handlingChargeWeightType stays null for this
      // basis.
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
      // Any basis without a case here stores only the basis.
      default:
        break;
    }
  }

  /**
   * Supplies the attribute used when an optional basis key is absent. Its value is NOT_APPLICABLE,
   * so the caller's valueOf yields ChargeBasis.NOT_APPLICABLE.
   */
  private ClientContractAttributeDTO buildAttributeByValue(String value) {
    return ClientContractAttributeDTO.builder().value("NOT_APPLICABLE").build();
  }

  private void setOdcHandlingCharges(MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap) {
    // getFirst returns null for an absent key, and orElseGet then supplies the NOT_APPLICABLE
    // attribute.
    odcHandlingChargesChargeBasis = ChargeBasis.valueOf(Optional.ofNullable(attributeNameToAttributeDtoMap.getFirst("ODC_HANDLING_CHARGES"))
        .orElseGet(() -> buildAttributeByValue("NOT_APPLICABLE")).getValue());
    switch (odcHandlingChargesChargeBasis) {
      case FLAT_RATE_PER_KG:
        odcHandlingChargesRatePerKg = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_KG_ODC_HANDLING_CHARGES");
        break;
      case RATE_PER_BOX:
        odcHandlingChargesRatePerBox = getNumberFromMap(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_BOX_ODC_HANDLING_CHARGES");
        break;
      // Every basis other than per kg and per box returns here, before the shared minimum and
      // maximum reads.
      default:
        return;
    }
    // The minimum and maximum keys are the same for per-kg and per-box ODC charges.
    odcHandlingChargesMinimumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "ODC_HANDLING_CHARGES_MINIMUM_CHARGE");
    odcHandlingChargesMaximumCharge = getNumberFromMap(attributeNameToAttributeDtoMap, "ODC_HANDLING_CHARGES_MAXIMUM_CHARGE");
  }

  private void setValueHandlingCharges(MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap) {
    valueHandlingChargesChargeBasis = ChargeBasis.valueOf(Optional.ofNullable(attributeNameToAttributeDtoMap.getFirst("VALUE_HANDLING_CHARGES"))
        .orElseGet(() -> buildAttributeByValue("NOT_APPLICABLE")).getValue());
    // Only PERCENTAGE reads the invoice percentage, the per-kg cutoff and the limits; all other
    // bases store only the basis.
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
    // HIGHER_FLOOR_DELIVERY is required, and an unknown name throws.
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
      // Returning here leaves the per-floor flag, activity basis and exclusion floors null. Every
      // other basis sets all three with defaults.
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
    // Absent or non-"true" text gives false, as Boolean.valueOf(null) is false.
    higherFloorChargesIsPerFloor = Boolean.valueOf(
        Optional.ofNullable(attributeNameToAttributeDtoMap.getFirst("HIGHER_FLOOR_DELIVERY_IS_PER_FLOOR"))
            .map(ClientContractAttributeDTO::getValue)
            .orElse(null)
    );
    // An absent activity attribute defaults to ONLY_DELIVERY; an unknown name throws.
    higherFloorActivityBasis = PickupDeliveryActivityBasis.valueOf(
        Optional.ofNullable(attributeNameToAttributeDtoMap.getFirst("HIGHER_FLOOR_DELIVERY_ACTIVITY_BASIS"))
            .map(ClientContractAttributeDTO::getValue)
            .orElse(PickupDeliveryActivityBasis.ONLY_DELIVERY.name())
    );
    // An absent attribute gives 0 and "2" gives 2. Non-integer text throws NumberFormatException.
    higherFloorExclusionFloors = Optional.ofNullable(attributeNameToAttributeDtoMap.getFirst("HIGHER_FLOOR_DELIVERY_EXCLUSION_FLOORS")).map(
        att -> Integer.parseInt(att.getValue()))
        .orElse(0);
  }

  private void setFodFields(MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap) {
    // FOD is required and parsed by exact name.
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
      // Reads both rates and the plain minimum and maximum, as for per kg.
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
    // getFirst is null only when the key is absent, and then the basis becomes NOT_APPLICABLE
    // rather than null.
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

  private void setHardRegionFields(MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap) {
    // An absent HARD_REGION_VAYU_CHARGE gives NOT_APPLICABLE, so the basis is never null.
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
      // Per box reads minimum and maximum from FLAT_RATE_PER_BOX_MIN/MAX keys rather than from
      // _BOX-suffixed minimum and maximum keys.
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
    // An absent SPECIAL_ZONE_CHARGE gives NOT_APPLICABLE, and the cases mirror hard region with
    // _BOX minimum and maximum keys.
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
    // An absent INFRASTRUCTURE_DEVELOPMENT_CHARGE gives NOT_APPLICABLE.
    infrastructureDevelopmentChargeBasis = attributeNameToAttributeDtoMap
        .getFirst("INFRASTRUCTURE_DEVELOPMENT_CHARGE") != null ? ChargeBasis
        .valueOf(attributeNameToAttributeDtoMap.get("INFRASTRUCTURE_DEVELOPMENT_CHARGE").get(0).getValue())
        : ChargeBasis.NOT_APPLICABLE;
    switch (infrastructureDevelopmentChargeBasis) {
      case PERCENTAGE:
        infrastructureDevelopmentRatePerChargeBasis = getNumberFromMap(
            attributeNameToAttributeDtoMap, "INFRASTRUCTURE_DEVELOPMENT_RATE_PER_CHARGE_BASIS");
        // INFRASTRUCTURE_CHARGE_COMPONENT is required once the basis is PERCENTAGE and is kept as
        // raw text.
        infrastructureDevelopmentChargeComponent = attributeNameToAttributeDtoMap.get("INFRASTRUCTURE_CHARGE_COMPONENT").get(0).getValue();
        break;
      case NOT_APPLICABLE:
      default:
        break;
    }
  }

  private void setBDSurchargeFields(
      MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap) {
    // Absent attribute, or a null value, gives NOT_APPLICABLE; a present name is parsed by exact
    // match and throws if unknown.
    bdSurchargeChargeBasis = Optional
        .ofNullable(attributeNameToAttributeDtoMap
            .getFirst("BUSINESS_DEVELOPMENT_SURCHARGE")).map(ClientContractAttributeDTO::getValue)
        .map(ChargeBasis::valueOf).orElse(ChargeBasis.NOT_APPLICABLE);
    switch (bdSurchargeChargeBasis) {
      case PERCENTAGE:
        bdSurchargePercentageFreight = getNumberFromMap(
            attributeNameToAttributeDtoMap, "BUSINESS_DEVELOPMENT_RATE_PER_CHARGE_BASIS");
      case NOT_APPLICABLE:
      default:
        break;
    }
  }

  /**
   * COD_DOD is required. Except for NOT_APPLICABLE, every value continues to the shared limits,
   * account number, per-mode online charges and exceptional charges.
   */
  private void setCodDodFields(MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap) {
    // This switch maps text, not enum names, so PERCENTAGE_FREIGHT becomes ChargeBasis.PERCENTAGE.
    switch (attributeNameToAttributeDtoMap.get("COD_DOD").get(0).getValue()) {
      case "FLAT_RATE_PER_CN":
        codDodChargeBasis = ChargeBasis.FLAT_RATE_PER_CN;
        codDodPerCn = getNumberFromMap(attributeNameToAttributeDtoMap,
            "FLAT_RATE_PER_CN_COD_DOD");
        break;
      case "PERCENTAGE_FREIGHT":
        codDodChargeBasis = ChargeBasis.PERCENTAGE;
        codDodPercentageFreight = getNumberFromMap(attributeNameToAttributeDtoMap,
            "PERCENTAGE_FREIGHT_COD_DOD");
        break;
      // HIGHER_OF_TWO stores both the per-CN rate and the freight percentage.
      case "HIGHER_OF_TWO":
        codDodChargeBasis = ChargeBasis.HIGHER_OF_TWO;
        codDodPerCn = getNumberFromMap(attributeNameToAttributeDtoMap,
            "FLAT_RATE_PER_CN_COD_DOD");
        codDodPercentageFreight = getNumberFromMap(attributeNameToAttributeDtoMap,
            "PERCENTAGE_FREIGHT_COD_DOD");
        break;
      // The early return leaves the limits, account number, online charges and exceptional-charge
      // map null.
      case "NOT_APPLICABLE":
        codDodChargeBasis = ChargeBasis.NOT_APPLICABLE;
        return;
      // Unrecognized text leaves codDodChargeBasis null but still reads everything below.
      default:
        break;
    }
    codDodMin = getNumberFromMap(attributeNameToAttributeDtoMap,
        "COD_DOD_MIN");
    codDodMax = getNumberFromMap(attributeNameToAttributeDtoMap,
        "COD_DOD_MAX");

    // containsKey guards getFirst, because getFirst would return null for an absent key and the
    // getValue call would fail.
    clientAccountNumber = attributeNameToAttributeDtoMap.containsKey("COD_DOD_CLIENT_ACCOUNT_NUMBER")
        ? attributeNameToAttributeDtoMap.getFirst("COD_DOD_CLIENT_ACCOUNT_NUMBER").getValue() : null;

    // The fourteen minimum and maximum fields read keys ending in PERCENTAGE_MIN and
    // PERCENTAGE_MAX. Each read is independent and null when its key is absent.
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
    // Runs last, after the fixed per-mode fields, and replaces codDodModeVsExceptionalCharge with
    // a new map.
    setCodDodExceptionalCharge(attributeNameToAttributeDtoMap);
  }

  /**
   * Builds the per-mode exceptional charges from the flag attributes listed in
   * ONLINE_COD_EXCEPTION_FIELDS.
   */
  private void setCodDodExceptionalCharge(MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap) {
    // The map is reset first, so after COD/DOD parsing it is empty rather than null even when no
    // mode has exceptions.
    codDodModeVsExceptionalCharge = new HashMap<>();
    List<ClientContractAttributeDTO> paymentModes = getAttributeList(attributeNameToAttributeDtoMap
            , ContractAttributeConstants.ONLINE_COD_EXCEPTION_FIELDS);
    // No flag attributes at all means no modes with exceptions; the empty map stays.
    if (CollectionUtils.isEmpty(paymentModes)) {
      return;
    }
    for (ClientContractAttributeDTO attributeDTO : paymentModes) {
      // A mode gets exceptional charges only when its flag's text is a case-insensitive "true".
      // Its own name is then used to build the keys of all its exception fields.
      if (Boolean.TRUE.equals(Boolean.valueOf(attributeDTO.getValue()))) {
        createOnlineCodExceptionTypeFields(attributeDTO, getAttributeList(attributeNameToAttributeDtoMap
                , getAllKeysForException(attributeDTO.getName())));
      }
    }
  }

  /**
   * Groups one payment mode's exception attributes into charges: attributes with the same
   * normalized sequence form one charge, and slab fields inside it form slabs keyed by their raw
   * sequence. The result replaces that mode's entry in the map.
   */
  private void createOnlineCodExceptionTypeFields(ClientContractAttributeDTO paymentMode, List<ClientContractAttributeDTO> attributeDTOS) {
    List<CodDodExceptionalCharge> charges = new ArrayList<>();
    Map<Integer, List<ClientContractAttributeDTO>> sequenceVsAttributes = new HashMap<>();
    // Plain fields keep their sequence and slab fields are divided by 1000. So a BANK_NAME at
    // sequence 2 and FROM fields at 2001 and 2002 land in the same group 2.
    attributeDTOS.forEach(dto->sequenceVsAttributes.computeIfAbsent(normalizedSequence(dto), key-> new ArrayList<>()).add(dto));
    // Groups come from a HashMap, so the charges list follows hash order, not sequence order.
    for (Map.Entry<Integer, List<ClientContractAttributeDTO>> entry : sequenceVsAttributes.entrySet()) {
      CodDodExceptionalCharge charge = new CodDodExceptionalCharge();
      Map<Integer, SlabDTO> sequenceVsSlab = new HashMap<>();
      for (ClientContractAttributeDTO dto : entry.getValue()) {
        // The switch uses the last "|" segment, so the long DOUBLE_SLAB prefix built by
        // getAllKeysForException does not matter here.
        switch (normalize(dto.getName())) {
          case "BANK_NAME":
            // The split does not trim, so "A, B" gives the names "A" and " B".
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
          // Matched case-sensitively against the lowercase segment "exceptionType"; the value must
          // be an exact CodDodExceptionalType name.
          case "exceptionType":
            charge.setExceptionType(CodDodExceptionalType.valueOf(dto.getValue()));
            break;
          case "FROM":
            // Slabs are keyed by raw sequence, so FROM 2001 and TO 2001 fill the same slab while
            // 2002 starts another.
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
      // The slab list is a fresh copy of the map values in hash order and is empty when the group
      // has no slab fields.
      charge.setSlabDTOS(new ArrayList<>(sequenceVsSlab.values()));
      charges.add(charge);
    }
    // The mode key comes from CodDodOnlinePaymentMode.getModeByExceptionKey on the flag's name,
    // and put replaces any earlier list stored for that mode.
    codDodModeVsExceptionalCharge.put(CodDodOnlinePaymentMode.getModeByExceptionKey(paymentMode.getName()), charges);
  }

  // Slab fields carry the slab index in their thousands, so they are grouped by sequence / 1000
  private Integer normalizedSequence(ClientContractAttributeDTO dto) {
    Integer sequence = dto.getSequence();
    // Only the last "|" segment is checked against ONLINE_COD_SLAB_FIELDS. Integer division
    // truncates, so 3002 gives 3 and 999 gives 0.
    if (ContractAttributeConstants.ONLINE_COD_SLAB_FIELDS.contains(dto.getName().substring(dto.getName().lastIndexOf("|") + 1))) {
      sequence = dto.getSequence() / 1000;
    }
    return sequence;
  }

  /**
   * Returns the text after the last "|". A name with no "|" is returned whole, because lastIndexOf
   * gives -1 and the substring starts at 0.
   */
  private String normalize(String name) {
    return name.substring(name.lastIndexOf("|") + 1);
  }

  /**
   * The result holds one key per array field followed by one key per slab field, in the constants'
   * order.
   */
  private List<String> getAllKeysForException(String key) {
    List<String> keys = new ArrayList<>();
    for (String field: ContractAttributeConstants.ONLINE_COD_ARRAY_FIELDS) {
      // For flag name K and field CHARGE this gives "DOUBLE_SLAB|K_SLAB|CHARGE".
      keys.add(String.format("DOUBLE_SLAB|%s_SLAB|%s", key, field));
    }
    for (String field: ContractAttributeConstants.ONLINE_COD_SLAB_FIELDS) {
      // For flag name K and field FROM this gives
      // "DOUBLE_SLAB|K_SLAB|SLAB|COD_EXC_AMOUNT_SLAB|FROM", whose last segment is still FROM.
      keys.add(String.format("DOUBLE_SLAB|%s_SLAB|SLAB|COD_EXC_AMOUNT_SLAB|%s", key, field));
    }
    return keys;
  }

  /**
   * HARD_COPY_OF_POD is required. Only FLAT_RATE_PER_CN reads a rate; every other basis stores
   * only the basis.
   */
  private void setHardCopyPodFields(MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap) {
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
   * Parsed from the "exceptionType" attribute with valueOf, so the stored text must match one of
   * these names exactly.
   */
  public enum CodDodExceptionalType {
    TRANSACTION_AMOUNT(1),
    BANK_NAME(2),
    BOTH(3);

    /**
     * Fixed per constant: TRANSACTION_AMOUNT 1, BANK_NAME 2, BOTH 3.
     */
    private final Integer priority;

    CodDodExceptionalType(Integer priority) {
      this.priority = priority;
    }

    public Integer getPriority() {
      return priority;
    }
  }

  /**
   * One charge bucket of the OPA charge: a flat rate per CN or per-kg slabs, whichever the OPA
   * charge basis uses.
   */
  @Getter
  @Setter
  @ToString
  @NoArgsConstructor
  public static class OPAField {
    /**
     * Parsing sets this to the category number plus one, and it equals the key under which the
     * field is stored in categoryVsOpaField.
     */
    private Integer chargeBucket;
    /**
     * Null unless a FLAT_RATE_PER_CN_OPA attribute falls in this category.
     */
    private BigDecimal flatRatePerCN;
    /**
     * Never null when built by setOPASlabs: a category with no slab attributes gets an empty list.
     */
    private List<SlabDTO> slabs;
  }

  /**
   * An exceptional COD/DOD charge of one online payment mode, applied by bank name, by transaction
   * amount slabs, or by both, as its exception type says.
   */
  @Getter
  @Setter
  @ToString
  @NoArgsConstructor
  public static class CodDodExceptionalCharge {
    /**
     * Bank names from the comma split of BANK_NAME, untrimmed; null when the group has no
     * BANK_NAME attribute.
     */
    private List<String> bankNames;
    /**
     * From the CHARGE attribute; null when it is absent or empty.
     */
    private BigDecimal chargePercent;
    private BigDecimal minCharge;
    private BigDecimal maxCharge;
    /**
     * Null when the group has no exceptionType attribute.
     */
    private CodDodExceptionalType exceptionType;
    /**
     * Never null when built by createOnlineCodExceptionTypeFields, and in hash order.
     */
    private List<SlabDTO> slabDTOS;
  }

  /**
   * Reads the ODA basis, the exemption setting, and then either the flat per-CN rates or the
   * numbered per-kg slab groups.
   */
  private void setOdaFields(
      MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap) {

    this.odaChargeBasis =
        ChargeBasis.valueOf(attributeNameToAttributeDtoMap.get("ODA").get(0).getValue());
    // NOT_APPLICABLE returns before ODA_EXEMPTION is read, so that key is needed only when ODA
    // applies.
    if (ChargeBasis.NOT_APPLICABLE.equals(odaChargeBasis)) {
      return;
    }

    log.info("ODA Charge Basis is set as {}", this.odaChargeBasis);

    // ODA_EXEMPTION is required once ODA applies. Text other than the two handled values leaves
    // the flag false and the pincodes null.
    switch (attributeNameToAttributeDtoMap.get("ODA_EXEMPTION").get(0).getValue()) {
      // ODA_EXEMPTED_PINCODES is then required.
      case "APPLICABLE":
        this.odaExemptionApplicability = true;
        this.odaExemptedPincodes =
            attributeNameToAttributeDtoMap.get("ODA_EXEMPTED_PINCODES").get(0)
                .getValue();
        break;
      case "NOT_APPLICABLE":
        this.odaExemptionApplicability = false;
        break;
    }
    log.info("ODA Excemption Applicability is set as {}", this.odaExemptionApplicability);

    switch (this.odaChargeBasis) {
      case NOT_APPLICABLE:
        return;
      case FLAT_RATE_PER_CN:
        // Every attribute name containing FLAT_RATE_PER_CN_ODA_ becomes an entry keyed by what is
        // left after that text is removed. For example, FLAT_RATE_PER_CN_ODA_3 with "40" gives 3 →
        // 40.
        attributeNameToAttributeDtoMap.keySet().stream()
            .filter(attKey ->
                attKey.contains("FLAT_RATE_PER_CN_ODA_")).forEach(attKey -> {
          // The leftover text must be an integer or parseInt throws. A key whose value is absent
          // or empty stores a null rate.
          this.odaFlatRatePerCn.put(
              Integer.parseInt(attKey.replace("FLAT_RATE_PER_CN_ODA_", "")),
              getNumberFromMap(attributeNameToAttributeDtoMap, attKey));
        });
        break;
      case RATE_PER_KG_SLABS:
        // Slab groups are numbered from 1, and the loop stops at the first number with no RATE
        // key. With groups 1, 2 and 4 present, only 1 and 2 are read.
        int i = 1;
        while(true) {
          String thisOdaSlabRateKey = String
              .format("SLAB|RATE_PER_KG_SLAB_ODA_%s|RATE", i);
          if (!attributeNameToAttributeDtoMap.containsKey(thisOdaSlabRateKey)) {
            break;
          }
          List<SlabDTO> slabs = getSlabs(attributeNameToAttributeDtoMap,
              String.format("SLAB|RATE_PER_KG_SLAB_ODA_%s|FROM", i),
              String.format("SLAB|RATE_PER_KG_SLAB_ODA_%s|TO", i),
              String.format("SLAB|RATE_PER_KG_SLAB_ODA_%s|RATE", i),
              String.format("SLAB|RATE_PER_KG_SLAB_ODA_%s|MIN", i),
              String.format("SLAB|RATE_PER_KG_SLAB_ODA_%s|MAX", i));
          // Each group's slabs are stored under its number, so the keys run 1, 2, ... without
          // gaps.
          this.odaRatePerKgSlabs.put(i, slabs);
          i++;
        }
        break;
    }
  }

  /**
   * Reads the OPA basis, the exceptional pincodes, and the per-category flat rates and slabs.
   */
  private void setOpaFields(
      MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap) {
    // isNotEmpty covers both an absent key (null list) and an empty list, giving NOT_APPLICABLE.
    this.opaChargeBasis = (CollectionUtils
        .isNotEmpty(attributeNameToAttributeDtoMap.get("OPA_CHARGE_BASIS")))
        ? ChargeBasis.valueOf(attributeNameToAttributeDtoMap
        .get("OPA_CHARGE_BASIS")
        .get(0)
        .getValue()) : ChargeBasis.NOT_APPLICABLE;
    if (ChargeBasis.NOT_APPLICABLE.equals(opaChargeBasis)) {
      return;
    }
    // An absent or empty OPA_EXCEPTION counts as NOT_APPLICABLE.
    String opaExceptionValue =
        CollectionUtils.isNotEmpty(attributeNameToAttributeDtoMap.get("OPA_EXCEPTION"))
            ? attributeNameToAttributeDtoMap.get("OPA_EXCEPTION").get(0).getValue()
            : "NOT_APPLICABLE";

    // Any other exception text leaves the flag false and exceptionalPincodes null.
    switch (opaExceptionValue) {
      case "APPLICABLE":
        this.opaExceptionApplicability = true;
        setOPAExceptionalPincode(attributeNameToAttributeDtoMap);
        break;
      case "NOT_APPLICABLE":
        this.exceptionalPincodes = new HashMap<>();
        this.opaExceptionApplicability = false;
        break;
    }
    // The map must exist before setOPASlabs runs, because that method only puts into it.
    this.categoryVsOpaField = new HashMap<>();
    setOPASlabs(attributeNameToAttributeDtoMap);
  }

  /**
   * Pairs the OPA_EXCEPTIONAL_PINCODE and OPA_EXCEPTIONAL_CHARGE arrays by sequence and expands
   * each comma-separated pincode list into separate map entries.
   */
  private void setOPAExceptionalPincode(
      MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap) {
    // Reset first, so every early return below still leaves an empty map.
    this.exceptionalPincodes = new HashMap<>();
    List<ClientContractAttributeDTO> pincodes =
        attributeNameToAttributeDtoMap.get("OPA_EXCEPTIONAL_PINCODE");
    List<ClientContractAttributeDTO> charges =
        attributeNameToAttributeDtoMap.get("OPA_EXCEPTIONAL_CHARGE");
    // Both arrays must be non-empty and of equal length, otherwise no pincode is recorded.
    if (CollectionUtils.isEmpty(pincodes) || CollectionUtils.isEmpty(charges)
        || pincodes.size() != charges.size()) {
      return;
    }
    // Collectors.toMap throws IllegalStateException when two charges, or two pincode lists, share
    // a sequence.
    Map<Integer, ClientContractAttributeDTO> sequenceVsCharge = charges.stream()
        .collect(Collectors
            .toMap(ClientContractAttributeDTO::getSequence, c -> c));
    Map<Integer, ClientContractAttributeDTO> sequenceVsPincodes = pincodes.stream()
        .collect(Collectors.toMap(ClientContractAttributeDTO::getSequence, p -> p));
    // A charge at sequence 0 of "25" with pincodes "P1,P2" at sequence 0 gives P1 → 25 and P2 →
    // 25.
    for (Map.Entry<Integer, ClientContractAttributeDTO> entry : sequenceVsCharge.entrySet()) {
      ClientContractAttributeDTO pincode = sequenceVsPincodes.get(entry.getKey());
      // A charge with no pincode at its sequence, or with empty pincode text, is skipped.
      if (pincode == null || StringUtils.isEmpty(pincode.getValue())) {
        continue;
      }
      // The split does not trim, so "P1, P2" stores the key " P2" with its leading space.
      String[] pincodeSplit = pincode.getValue().split(",");
      for (String p : pincodeSplit) {
        //will be overriding the same key here if same pincode is found in data again.
        this.exceptionalPincodes.put(p, new BigDecimal(entry.getValue().getValue()));
      }
    }

  }

  /**
   * Gathers every OPA category, flat-rate and slab attribute, buckets them by the upper bits of
   * their sequence, and builds one OPAField per bucket.
   */
  private void setOPASlabs(
      MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap) {
    List<ClientContractAttributeDTO> opaAttributes =
        getAttributeList(attributeNameToAttributeDtoMap, "OPA_CATEGORY");
    opaAttributes.addAll(
        getAttributeList(attributeNameToAttributeDtoMap, "FLAT_RATE_PER_CN_OPA"));
    opaAttributes.addAll(
        getAttributeList(attributeNameToAttributeDtoMap, "SLAB|RATE_PER_KG_SLAB_OPA|FROM"));
    opaAttributes
        .addAll(getAttributeList(attributeNameToAttributeDtoMap, "SLAB|RATE_PER_KG_SLAB_OPA|TO"));
    opaAttributes.addAll(
        getAttributeList(attributeNameToAttributeDtoMap, "SLAB|RATE_PER_KG_SLAB_OPA|RATE"));
    opaAttributes.addAll(
        getAttributeList(attributeNameToAttributeDtoMap, "SLAB|RATE_PER_KG_SLAB_OPA|MIN"));
    opaAttributes.addAll(
        getAttributeList(attributeNameToAttributeDtoMap, "SLAB|RATE_PER_KG_SLAB_OPA|MAX"));

    Map<Integer, List<ClientContractAttributeDTO>> opaCategoryVsAttribute =
        new HashMap<>();

    // the sequence's upper bits identify the OPA category
    for (ClientContractAttributeDTO opaAttribute : opaAttributes) {
      // With a shift of b bits, sequences from k·2^b up to (k+1)·2^b − 1 all fall into category k.
      Integer opaCategoryIdentifier =
          shiftBits(opaAttribute.getSequence(), ContractAttributeConstants.OPA_SLAB_BITS);
      opaCategoryVsAttribute
          .computeIfAbsent(opaCategoryIdentifier, value -> new ArrayList<>())
          .add(opaAttribute);
    }
    for (Map.Entry<Integer, List<ClientContractAttributeDTO>> entry : opaCategoryVsAttribute
        .entrySet()) {
      OPAField opaField = new OPAField();
      // Categories start at 0, so bucket numbers start at 1.
      opaField.setChargeBucket(entry.getKey() + 1);
      // Inside a category, slabs are keyed by the full sequence, so FROM, TO, RATE, MIN and MAX
      // with the same sequence fill one slab.
      Map<Integer, SlabDTO> sequenceVsSlab = new HashMap<>();
      for (ClientContractAttributeDTO clientContractAttributeDTO : entry.getValue()) {
        // An OPA_CATEGORY attribute only makes its category exist. A category with no rate
        // therefore still yields an OPAField with a null flat rate and no slabs.
        switch (clientContractAttributeDTO.getName()) {
          case "OPA_CATEGORY":
            break;
          case "FLAT_RATE_PER_CN_OPA":
            // new BigDecimal is applied directly here, so an empty value throws instead of
            // becoming null as it would through convertStringToBigDecimal.
            opaField.setFlatRatePerCN(new BigDecimal(clientContractAttributeDTO.getValue()));
            break;
          case "SLAB|RATE_PER_KG_SLAB_OPA|FROM":
            sequenceVsSlab.computeIfAbsent(clientContractAttributeDTO.getSequence(), v -> new SlabDTO())
                .setFrom(new BigDecimal(clientContractAttributeDTO.getValue()));
            break;
          case "SLAB|RATE_PER_KG_SLAB_OPA|TO":
            sequenceVsSlab.computeIfAbsent(clientContractAttributeDTO.getSequence(), v -> new SlabDTO())
                .setTo(new BigDecimal(clientContractAttributeDTO.getValue()));
            break;
          case "SLAB|RATE_PER_KG_SLAB_OPA|RATE":
            sequenceVsSlab.computeIfAbsent(clientContractAttributeDTO.getSequence(), v -> new SlabDTO())
                .setValue(new BigDecimal(clientContractAttributeDTO.getValue()));
            break;
          case "SLAB|RATE_PER_KG_SLAB_OPA|MIN":
            sequenceVsSlab.computeIfAbsent(clientContractAttributeDTO.getSequence(), v -> new SlabDTO())
                .setMinimum(new BigDecimal(clientContractAttributeDTO.getValue()));
            break;
          case "SLAB|RATE_PER_KG_SLAB_OPA|MAX":
            sequenceVsSlab.computeIfAbsent(clientContractAttributeDTO.getSequence(), v -> new SlabDTO())
                .setMaximum(new BigDecimal(clientContractAttributeDTO.getValue()));
            break;
        }
      }
      // The slabs list is always created, and it is filled in hash order when slab values exist.
      opaField.setSlabs(new ArrayList<>());
      if (CollectionUtils.isNotEmpty(sequenceVsSlab.values())) {
        opaField.getSlabs().addAll(sequenceVsSlab.values());
      }
      this.categoryVsOpaField.put(opaField.getChargeBucket(), opaField);
    }
  }

  /**
   * An arithmetic right shift by the given number of bits: 37 >> 4 gives 2. A null sequence throws
   * on unboxing.
   */
  private Integer shiftBits(Integer sequence, int bits) {
    return (sequence >> bits);
  }

  /**
   * Builds the client's custom fields from four parallel arrays joined by sequence; the list is
   * always non-null, and empty without field names.
   */
  private void setClientCustomFields(
      MultiValueMap<String, ClientContractAttributeDTO> attributeMultimap) {
    this.clientFields = Lists.newArrayList();
    if (attributeMultimap.containsKey("ARRAY_FIELD|ZOOM_CLIENT_CUSTOM_FIELDS|FIELD_NAME")) {

      List<ClientContractAttributeDTO> fieldNames = attributeMultimap
          .get("ARRAY_FIELD|ZOOM_CLIENT_CUSTOM_FIELDS|FIELD_NAME");
      // Missing type, value or option arrays become empty maps, so those parts of each field
      // simply stay unset.
      Map<Integer, ClientContractAttributeDTO> inputTypes = attributesBySequence(
          attributeMultimap.get("ARRAY_FIELD|ZOOM_CLIENT_CUSTOM_FIELDS|FIELD_TYPE"));
      Map<Integer, ClientContractAttributeDTO> values = attributesBySequence(
          attributeMultimap.get("ARRAY_FIELD|ZOOM_CLIENT_CUSTOM_FIELDS|FIELD_VALUE"));
      Map<Integer, ClientContractAttributeDTO> dropdownValues = attributesBySequence(
          attributeMultimap
              .get("ARRAY_FIELD|ZOOM_CLIENT_CUSTOM_FIELDS|USER_CREATED_OPTIONS"));
      this.clientFields = buildCustomFields(fieldNames, inputTypes, values, dropdownValues);
    }
  }

  /**
   * Chooses the demurrage basis from the two demurrage attributes, then reads the matching rate,
   * percentage or slabs and the exclusion hours.
   */
  private void setDemurrageChargesFields(
      MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap) {
    // Both attributes must be present and non-empty for any basis other than NOT_APPLICABLE; bases
    // without a case below leave every demurrage value null.
    this.demurrageChargeBasis = computeDemurrageChargeBasis(
        getFieldFromMap(attributeNameToAttributeDtoMap, "DEMURRAGE")
            .orElse(null),
        getFieldFromMap(attributeNameToAttributeDtoMap, "DEMURRAGE_CHARGE_BASIS")
            .orElse(null));

    switch (this.demurrageChargeBasis) {
      case FLAT_RATE_PER_CN:
        this.demurrageRatePerCn =
            Optional.ofNullable(
                getNumberFromMap(attributeNameToAttributeDtoMap, "DEMURRAGE_RATE_PER_CN"))
                .orElse(BigDecimal.ZERO);
        // The input is multiplied by HOURS_PER_DAY (24), so an attribute of "2" stores 48, and a
        // missing one stores 0.
        this.demurrageExclusionHours =
            Optional.ofNullable(getNumberFromMap(attributeNameToAttributeDtoMap,
                "DEMURRAGE_EXCLUSION_HOURS")).orElse(BigDecimal.ZERO)
                .multiply(BigDecimal.valueOf(DateTimeConstants.HOURS_PER_DAY));
        break;
      case FLAT_RATE_PER_KG:
        this.demurrageRatePerKg =
            Optional
                .ofNullable(getNumberFromMap(attributeNameToAttributeDtoMap,
                    "DEMURRAGE_FLAT_RATE_PER_KG")).orElse(BigDecimal.ZERO);
        this.demurrageExclusionHours =
            Optional.ofNullable(getNumberFromMap(attributeNameToAttributeDtoMap,
                "DEMURRAGE_EXCLUSION_HOURS")).orElse(BigDecimal.ZERO)
                .multiply(BigDecimal.valueOf(DateTimeConstants.HOURS_PER_DAY));
        break;
      case RATE_PER_KG_SLABS:
        this.demurrageRatePerKgSlab = getSlabs(attributeNameToAttributeDtoMap,
            "SLAB|RATE_PER_KG_SLAB_DEMURRAGE|FROM", "SLAB|RATE_PER_KG_SLAB_DEMURRAGE|TO",
            "SLAB|RATE_PER_KG_SLAB_DEMURRAGE|RATE",
            "SLAB|RATE_PER_KG_SLAB_DEMURRAGE|MIN", "SLAB|RATE_PER_KG_SLAB_DEMURRAGE|MAX");
        // For slab bases the smallest "from" times 24 is used: "from" values 3, 1 and 5 give 24.
        // No slabs give 0.
        this.demurrageExclusionHours = this.demurrageRatePerKgSlab.stream()
            .map(SlabDTO::getFrom).min(BigDecimal::compareTo).orElse(BigDecimal.ZERO)
            .multiply(BigDecimal.valueOf(DateTimeConstants.HOURS_PER_DAY));
        break;
      case PERCENTAGE:
        this.demurragePercentageFreight =
            Optional.ofNullable(getNumberFromMap(attributeNameToAttributeDtoMap,
                "DEMURRAGE_PERCENTAGE_FREIGHT")).orElse(BigDecimal.ZERO);
        this.demurrageExclusionHours =
            Optional.ofNullable(getNumberFromMap(attributeNameToAttributeDtoMap,
                "DEMURRAGE_EXCLUSION_HOURS")).orElse(BigDecimal.ZERO)
                .multiply(BigDecimal.valueOf(DateTimeConstants.HOURS_PER_DAY));

        break;
      case RATE_PER_CN_SLAB:
        this.demurrageRatePerCnSlab = getSlabs(attributeNameToAttributeDtoMap,
            "SLAB|RATE_PER_CN_SLAB_DEMURRAGE|FROM", "SLAB|RATE_PER_CN_SLAB_DEMURRAGE|TO",
            "SLAB|RATE_PER_CN_SLAB_DEMURRAGE|RATE",
            "SLAB|RATE_PER_CN_SLAB_DEMURRAGE|MIN", "SLAB|RATE_PER_CN_SLAB_DEMURRAGE|MAX");
        this.demurrageExclusionHours = this.demurrageRatePerCnSlab.stream()
            .map(SlabDTO::getFrom).min(BigDecimal::compareTo).orElse(BigDecimal.ZERO)
            .multiply(BigDecimal.valueOf(DateTimeConstants.HOURS_PER_DAY));
        break;
      case PERCENTAGE_SLAB:
        this.demurragePercentageFreightSlab =
            getSlabs(attributeNameToAttributeDtoMap,
                "SLAB|PERCENTAGE_FREIGHT_SLAB_DEMURRAGE|FROM",
                "SLAB|PERCENTAGE_FREIGHT_SLAB_DEMURRAGE|TO",
                "SLAB|PERCENTAGE_FREIGHT_SLAB_DEMURRAGE|PERCENT",
                "SLAB|PERCENTAGE_FREIGHT_SLAB_DEMURRAGE|MIN",
                "SLAB|PERCENTAGE_FREIGHT_SLAB_DEMURRAGE|MAX");
        this.demurrageExclusionHours = this.demurragePercentageFreightSlab.stream()
            .map(SlabDTO::getFrom).min(BigDecimal::compareTo).orElse(BigDecimal.ZERO)
            .multiply(BigDecimal.valueOf(DateTimeConstants.HOURS_PER_DAY));
        break;
    }
  }

  /**
   * Maps the charge type and the per-day criterion to a basis: SLAB_PER_DAY selects the slab
   * variant and any other criterion selects the flat one.
   */
  private ChargeBasis computeDemurrageChargeBasis(String chargeType, String chargeCriteria) {
    if (StringUtils.isEmpty(chargeType) || StringUtils.isEmpty(chargeCriteria)) {
      return ChargeBasis.NOT_APPLICABLE;
    }

    // Example: ("FLAT_RATE_PER_KG", "SLAB_PER_DAY") gives RATE_PER_KG_SLABS, and
    // ("FLAT_RATE_PER_KG", anything else) gives FLAT_RATE_PER_KG. An unknown type gives
    // NOT_APPLICABLE.
    switch (chargeType) {
      case "RATE_PER_CN":
        return chargeCriteria.equals("SLAB_PER_DAY") ? ChargeBasis.RATE_PER_CN_SLAB
            : ChargeBasis.FLAT_RATE_PER_CN;
      case "FLAT_RATE_PER_KG":
        return chargeCriteria.equals("SLAB_PER_DAY") ? ChargeBasis.RATE_PER_KG_SLABS
            : ChargeBasis.FLAT_RATE_PER_KG;
      case "PERCENTAGE_FREIGHT":
        return chargeCriteria.equals("SLAB_PER_DAY") ? ChargeBasis.PERCENTAGE_SLAB
            : ChargeBasis.PERCENTAGE;
      default:
        return ChargeBasis.NOT_APPLICABLE;
    }
  }

  /**
   * Produces one CustomField per field-name attribute, in that array's order, filling type and
   * values from the maps entry with the same sequence.
   */
  private List<CustomField> buildCustomFields(List<ClientContractAttributeDTO> fieldNames,
      Map<Integer, ClientContractAttributeDTO> inputTypes,
      Map<Integer, ClientContractAttributeDTO> values,
      Map<Integer, ClientContractAttributeDTO> dropdownValues) {
    List<CustomField> customFields = Lists.newArrayList();
    fieldNames.forEach(fieldName -> {
      Integer sequence = fieldName.getSequence();
      CustomField customField = new CustomField();
      customField.setFieldName(fieldName.getValue());
      if (inputTypes.containsKey(sequence)) {
        customField.setInputType(inputTypes.get(sequence).getValue());
      }
      // A plain value is stored as a one-element list.
      if (values.containsKey(sequence)) {
        customField.setValues(Lists.newArrayList(values.get(sequence).getValue()));
      }
      // Dropdown options are applied after the plain value and replace it. Value "X" with options
      // "a,b" at the same sequence ends with values [a, b].
      if (dropdownValues.containsKey(sequence)) {
        customField
            .setValues(Lists.newArrayList(dropdownValues.get(sequence).getValue().split(",")));
      }
      customFields.add(customField);
    });
    return customFields;
  }

  /**
   * Keys attributes by sequence. Collectors.toMap throws IllegalStateException on a repeated
   * sequence and NullPointerException on a null attribute.
   */
  private Map<Integer, ClientContractAttributeDTO> attributesBySequence(
      List<ClientContractAttributeDTO> attributes) {
    return CollectionUtils.isEmpty(attributes) ? Maps.newHashMap() : attributes.stream()
        .collect(Collectors.toMap(ClientContractAttributeDTO::getSequence, Function.identity()));
  }

  /**
   * Discount slabs carry minimum and maximum and are stored unsorted.
   */
  private void setWeightBasedDiscount(
      MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap) {
    this.weightBasedDiscount = getSlabs(attributeNameToAttributeDtoMap,
        "SLAB|DISCOUNT_SLAB|FROM", "SLAB|DISCOUNT_SLAB|TO",
        "SLAB|DISCOUNT_SLAB|DISCOUNT", "SLAB|DISCOUNT_SLAB|MIN",
        "SLAB|DISCOUNT_SLAB|MAX");
  }

  // Slabs are keyed by attribute sequence: "from" attributes create them, the others fill them in.
  private List<SlabDTO> getSlabs(
      MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap,
      String fromKey, String toKey, String valueKey, String minimumKey, String maximumKey) {
    // A missing key gives an empty list, so slabs whose "to", value, minimum or maximum are absent
    // simply leave those fields null.
    List<ClientContractAttributeDTO> fromAttributes =
        getAttributeList(attributeNameToAttributeDtoMap, fromKey);
    List<ClientContractAttributeDTO> toAttributes =
        getAttributeList(attributeNameToAttributeDtoMap, toKey);
    List<ClientContractAttributeDTO> valueAttributes =
        getAttributeList(attributeNameToAttributeDtoMap, valueKey);
    // A null key means that column is not used, as with the FSC slabs; an empty list then skips
    // its loop.
    List<ClientContractAttributeDTO> minimumAttributes = minimumKey != null
        ? getAttributeList(attributeNameToAttributeDtoMap, minimumKey)
        : new ArrayList<>(0);
    List<ClientContractAttributeDTO> maximumAttributes = maximumKey != null
        ? getAttributeList(attributeNameToAttributeDtoMap, maximumKey)
        : new ArrayList<>(0);

    // Example: FROM "0" and "10" at sequences 0 and 1, TO "10" and "20", and VALUE "5" and "4"
    // give slabs 0–10 → 5 and 10–20 → 4.
    Map<Integer, SlabDTO> sequenceToSlabMap = new HashMap<>();
    for (ClientContractAttributeDTO clientContractAttributeDTO : fromAttributes) {
      SlabDTO slabDTO = SlabDTO.builder()
          .from(convertStringToBigDecimal(clientContractAttributeDTO.getValue())).build();
      // Only "from" attributes create slabs. Every "to", value, minimum or maximum sequence needs
      // a "from" at the same sequence, or the lookups below return null and throw.
      sequenceToSlabMap.put(clientContractAttributeDTO.getSequence(), slabDTO);
    }

    for (ClientContractAttributeDTO clientContractAttributeDTO : toAttributes) {
      SlabDTO slabDTO = sequenceToSlabMap.get(clientContractAttributeDTO.getSequence());
      slabDTO.setTo(convertStringToBigDecimal(clientContractAttributeDTO.getValue()));
      // The slab's sequence is set only here, so a slab with no "to" attribute keeps a null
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

    // The result is a fresh list in HashMap order, not sorted by "from", and empty when there are
    // no "from" attributes.
    return new ArrayList<>(sequenceToSlabMap.values());
  }

  /**
   * Builds a string-to-number map by joining two parallel arrays on sequence; the map is empty
   * unless both keys exist.
   */
  private Map<String, BigDecimal> getMap(
      MultiValueMap<String, ClientContractAttributeDTO> attributeMap, String keyAttributeName,
      String valueAttributeName) {
    Map<String, BigDecimal> map = Maps.newHashMap();
    if (attributeMap.containsKey(keyAttributeName)
        && attributeMap.containsKey(valueAttributeName)) {
      List<ClientContractAttributeDTO> keyAttributes = attributeMap.get(keyAttributeName);
      // Collectors.toMap throws when two value attributes share a sequence, or when a value text
      // is null.
      Map<Integer, String> valueAttributeMap = attributeMap.get(valueAttributeName).stream()
          .collect(Collectors.toMap(ClientContractAttributeDTO::getSequence,
              ClientContractAttributeDTO::getValue));
      // A key attribute with no value at its sequence maps to null, and a repeated key text
      // overwrites the earlier entry.
      keyAttributes.forEach(
          attribute -> map.put(attribute.getValue(),
              convertStringToBigDecimal(valueAttributeMap.get(attribute.getSequence()))));
    }
    return map;
  }

  /**
   * Returns an empty list for an absent key.
   */
  private List<ClientContractAttributeDTO> getAttributeList(
      MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap,
      String key) {
    List<ClientContractAttributeDTO> clientContractAttributeDTOs =
        attributeNameToAttributeDtoMap.get(key);
    if (clientContractAttributeDTOs == null) {
      return new ArrayList<>();
    }
    // When the key exists, the map's own list is returned rather than a copy, so adding to the
    // result changes the grouped map.
    return clientContractAttributeDTOs;
  }

  /**
   * Always returns a new list holding the attributes of each key in the given key order.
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

  /**
   * Reads the first attribute of the key as a number. Example: "12.50" gives 12.50 with scale 2.
   */
  private BigDecimal getNumberFromMap(
      MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap,
      String key) {
    if (key == null) {
      return null;
    }
    if (attributeNameToAttributeDtoMap.containsKey(key)) {
      // Only the first value is read, and a non-numeric one throws NumberFormatException.
      return convertStringToBigDecimal(attributeNameToAttributeDtoMap.get(key).get(0).getValue());
    }
    return null;
  }

  /**
   * Only null and the empty string give null. Whitespace such as " " reaches new BigDecimal and
   * throws.
   */
  private BigDecimal convertStringToBigDecimal(String value) {
    if (value == null || StringUtils.isEmpty(value)) {
      return null;
    }
    return new BigDecimal(value);
  }

  /**
   * Returns null for an absent key and otherwise the constant named exactly by the first value.
   */
  private Enum<?> getEnumValue(
      MultiValueMap<String, ClientContractAttributeDTO> attributeNameToAttributeDtoMap,
      String keyString, Class<? extends Enum> enumClass) {
    ClientContractAttributeDTO clientContractAttributeDTO =
        attributeNameToAttributeDtoMap.getFirst(keyString);
    if (clientContractAttributeDTO == null) {
      return null;
    }
    // Enum.valueOf throws IllegalArgumentException for a name that matches no constant and
    // NullPointerException for a null name.
    return Enum.valueOf(enumClass, clientContractAttributeDTO.getValue());
  }

  /**
   * Gives empty for an empty key name, an absent key, an empty list, or a null first value;
   * otherwise it gives the first value.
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

  public void setHigherFloorExclusionFloors(Integer higherFloorExclusionFloors) {
    this.higherFloorExclusionFloors = higherFloorExclusionFloors;
  }

  /**
   * Changing the basis does not clear the ODA maps or exemption fields, so values parsed for an
   * earlier basis remain alongside the new one.
   */
  public void setOdaChargeBasis(ChargeBasis odaChargeBasis) {
    this.odaChargeBasis = odaChargeBasis;
  }

  public void setOdaFlatRatePerCn(Map<Integer, BigDecimal> odaFlatRatePerCn) {
    this.odaFlatRatePerCn = odaFlatRatePerCn;
  }

  /**
   * When filled by parsing, the keys run 1, 2, 3 and so on without gaps, one for each slab group
   * found.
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
   * Parsing keys this map by charge bucket (category + 1) so that each key equals its field's
   * chargeBucket. A map passed in here is not checked for that.
   */
  public void setCategoryVsOpaField(Map<Integer, ContractDetailsDTO.OPAField> categoryVsOpaField) {
    this.categoryVsOpaField = categoryVsOpaField;
  }

  /**
   * Parsing leaves this null when OPA is not applicable, so readers cannot count on an empty map
   * in that case.
   */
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

  /**
   * Parsing stores NOT_APPLICABLE, FLAT_RATE_PER_CN, PERCENTAGE or HIGHER_OF_TWO here, or null for
   * unrecognized COD_DOD text.
   */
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

  /**
   * Parsing stores the input multiplied by HOURS_PER_DAY here; this setter applies no such
   * scaling.
   */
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

  /**
   * Parsing never leaves this null, because an absent DEDICATED_VEHICLE becomes NOT_APPLICABLE.
   */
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

  /**
   * Parsing always leaves a list here, possibly empty; this setter also accepts null.
   */
  public void setClientFields(List<CustomField> clientFields) {
    this.clientFields = clientFields;
  }

  /**
   * Runs no parsing step, so every charge basis is null, including those that parsing would
   * default to NOT_APPLICABLE. Only the two ODA maps start non-null.
   */
  public ContractDetailsDTO() {
  }

  /**
   * Prints every field through its getter in declaration order, using the is-getters for the two
   * primitive booleans. Nested objects and collections print through their own toString.
   */
  @Override
  public String toString() {
    return "ContractDetailsDTO("
        + "code="
        + getCode()
        + ", type="
        + getType()
        + ", serviceType="
        + getServiceType()
        + ", serviceCategory="
        + getServiceCategory()
        + ", billingCycle="
        + getBillingCycle()
        + ", creditPeriod="
        + getCreditPeriod()
        + ", expiryTimestamp="
        + getExpiryTimestamp()
        + ", createdTimestamp="
        + getCreatedTimestamp()
        + ", updatedTimestamp="
        + getUpdatedTimestamp()
        + ", clientCode="
        + getClientCode()
        + ", clientDTO="
        + getClientDTO()
        + ", reference="
        + getReference()
        + ", modeOfPayment="
        + getModeOfPayment()
        + ", latePaymentInterest="
        + getLatePaymentInterest()
        + ", interestOnLatePayment="
        + getInterestOnLatePayment()
        + ", podRequirement="
        + getPodRequirement()
        + ", billingAnnexureTemplate="
        + getBillingAnnexureTemplate()
        + ", contractObligation="
        + getContractObligation()
        + ", minimumWeightPerCn="
        + getMinimumWeightPerCn()
        + ", minimumFreightPerCn="
        + getMinimumFreightPerCn()
        + ", minimumTotalFreightPerCn="
        + getMinimumTotalFreightPerCn()
        + ", chargeWeightBasis="
        + getChargeWeightBasis()
        + ", minimumWeightPerBox="
        + getMinimumWeightPerBox()
        + ", cft="
        + getCft()
        + ", lightCft="
        + getLightCft()
        + ", denseCft="
        + getDenseCft()
        + ", roundingFactor="
        + getRoundingFactor()
        + ", contractObligationLocationType="
        + getContractObligationLocationType()
        + ", locationToMinWeightMap="
        + getLocationToMinWeightMap()
        + ", locationToMinFreightMap="
        + getLocationToMinFreightMap()
        + ", processingChargesChargeBasis="
        + getProcessingChargesChargeBasis()
        + ", processingChargesPerCn="
        + getProcessingChargesPerCn()
        + ", consignmentLiability="
        + getConsignmentLiability()
        + ", maximumLiability="
        + getMaximumLiability()
        + ", fovChargeBasis="
        + getFovChargeBasis()
        + ", fovValue="
        + getFovValue()
        + ", clientFovPerCn="
        + getClientFovPerCn()
        + ", clientFovPerCnFragile="
        + getClientFovPerCnFragile()
        + ", clientFovPerCnNonFragile="
        + getClientFovPerCnNonFragile()
        + ", clientFovPercentage="
        + getClientFovPercentage()
        + ", clientFovPercentageFragile="
        + getClientFovPercentageFragile()
        + ", clientFovPercentageNonFragile="
        + getClientFovPercentageNonFragile()
        + ", clientFovMaxCharge="
        + getClientFovMaxCharge()
        + ", clientFovMaxChargeFragile="
        + getClientFovMaxChargeFragile()
        + ", clientFovMaxChargeNonFragile="
        + getClientFovMaxChargeNonFragile()
        + ", clientFovMinCharge="
        + getClientFovMinCharge()
        + ", clientFovMinChargeFragile="
        + getClientFovMinChargeFragile()
        + ", clientFovMinChargeNonFragile="
        + getClientFovMinChargeNonFragile()
        + ", rcsPercentageFragile="
        + getRcsPercentageFragile()
        + ", rcsPercentageNonFragile="
        + getRcsPercentageNonFragile()
        + ", rcsMaxCharge="
        + getRcsMaxCharge()
        + ", rcsMaxChargeFragile="
        + getRcsMaxChargeFragile()
        + ", rcsMaxChargeNonFragile="
        + getRcsMaxChargeNonFragile()
        + ", rcsMinCharge="
        + getRcsMinCharge()
        + ", rcsMinChargeFragile="
        + getRcsMinChargeFragile()
        + ", rcsMinChargeNonFragile="
        + getRcsMinChargeNonFragile()
        + ", fscPercentage="
        + getFscPercentage()
        + ", fuelLinkageChargeBasis="
        + getFuelLinkageChargeBasis()
        + ", fuelLinkageCriteria="
        + getFuelLinkageCriteria()
        + ", fscDieselPercentChange="
        + getFscDieselPercentChange()
        + ", fscPercentChange="
        + getFscPercentChange()
        + ", baseDieselRateType="
        + getBaseDieselRateType()
        + ", baseDieselRateDerivation="
        + getBaseDieselRateDerivation()
        + ", dieselSource="
        + getDieselSource()
        + ", dieselPrice="
        + getDieselPrice()
        + ", dieselRateCities="
        + getDieselRateCities()
        + ", dieselRateAsOnDate="
        + getDieselRateAsOnDate()
        + ", billingDieselRateCalculationType="
        + getBillingDieselRateCalculationType()
        + ", specificPeriodDays="
        + getSpecificPeriodDays()
        + ", dieselBillingPeriod="
        + getDieselBillingPeriod()
        + ", toleranceBand="
        + getToleranceBand()
        + ", toleranceType="
        + getToleranceType()
        + ", toleranceAmount="
        + getToleranceAmount()
        + ", negativeFscBenefit="
        + getNegativeFscBenefit()
        + ", basicFreightChangeCriteria="
        + getBasicFreightChangeCriteria()
        + ", fscBasicFreightChangeSlabs="
        + getFscBasicFreightChangeSlabs()
        + ", componentsForFscCharge="
        + getComponentsForFscCharge()
        + ", greenTaxChargeBasis="
        + getGreenTaxChargeBasis()
        + ", greenTaxRatePerCn="
        + getGreenTaxRatePerCn()
        + ", greenTaxRatePerKg="
        + getGreenTaxRatePerKg()
        + ", greenTaxRatePerBox="
        + getGreenTaxRatePerBox()
        + ", greenTaxMinimumCharge="
        + getGreenTaxMinimumCharge()
        + ", greenTaxMaximumCharge="
        + getGreenTaxMaximumCharge()
        + ", greenTaxApplicableCity="
        + getGreenTaxApplicableCity()
        + ", greenTaxApplicabilityType="
        + getGreenTaxApplicabilityType()
        + ", appointmentDeliveryChargeBasis="
        + getAppointmentDeliveryChargeBasis()
        + ", appointmentDeliveryRatePerCn="
        + getAppointmentDeliveryRatePerCn()
        + ", appointmentDeliveryRatePerKg="
        + getAppointmentDeliveryRatePerKg()
        + ", appointmentDeliveryMinimumCharge="
        + getAppointmentDeliveryMinimumCharge()
        + ", appointmentDeliveryMaximumCharge="
        + getAppointmentDeliveryMaximumCharge()
        + ", sundayDeliveryChargeBasis="
        + getSundayDeliveryChargeBasis()
        + ", sundayDeliveryRatePerCn="
        + getSundayDeliveryRatePerCn()
        + ", sundayDeliveryRatePerKg="
        + getSundayDeliveryRatePerKg()
        + ", sundayDeliveryRatePerBox="
        + getSundayDeliveryRatePerBox()
        + ", sundayDeliveryMinimumCharge="
        + getSundayDeliveryMinimumCharge()
        + ", sundayDeliveryMaximumCharge="
        + getSundayDeliveryMaximumCharge()
        + ", sundayDeliveryApplicabilityType="
        + getSundayDeliveryApplicabilityType()
        + ", mallDeliveryChargeBasis="
        + getMallDeliveryChargeBasis()
        + ", mallDeliveryRatePerCn="
        + getMallDeliveryRatePerCn()
        + ", mallDeliveryRatePerKg="
        + getMallDeliveryRatePerKg()
        + ", mallDeliveryMinimumCharge="
        + getMallDeliveryMinimumCharge()
        + ", mallDeliveryMaximumCharge="
        + getMallDeliveryMaximumCharge()
        + ", canteenDeliveryChargeBasis="
        + getCanteenDeliveryChargeBasis()
        + ", canteenDeliveryRatePerCn="
        + getCanteenDeliveryRatePerCn()
        + ", canteenDeliveryRatePerKg="
        + getCanteenDeliveryRatePerKg()
        + ", canteenDeliveryMinimumCharge="
        + getCanteenDeliveryMinimumCharge()
        + ", canteenDeliveryMaximumCharge="
        + getCanteenDeliveryMaximumCharge()
        + ", sezDeliveryChargeBasis="
        + getSezDeliveryChargeBasis()
        + ", sezDeliveryRatePerCn="
        + getSezDeliveryRatePerCn()
        + ", sezDeliveryRatePerKg="
        + getSezDeliveryRatePerKg()
        + ", sezDeliveryMinimumCharge="
        + getSezDeliveryMinimumCharge()
        + ", sezDeliveryMaximumCharge="
        + getSezDeliveryMaximumCharge()
        + ", railwayDeliveryChargeBasis="
        + getRailwayDeliveryChargeBasis()
        + ", railwayDeliveryRatePerCn="
        + getRailwayDeliveryRatePerCn()
        + ", railwayDeliveryRatePerKg="
        + getRailwayDeliveryRatePerKg()
        + ", railwayDeliveryMinimumCharge="
        + getRailwayDeliveryMinimumCharge()
        + ", railwayDeliveryMaximumCharge="
        + getRailwayDeliveryMaximumCharge()
        + ", governmentCompoundDeliveryChargeBasis="
        + getGovernmentCompoundDeliveryChargeBasis()
        + ", governmentCompoundDeliveryRatePerCn="
        + getGovernmentCompoundDeliveryRatePerCn()
        + ", governmentCompoundDeliveryRatePerKg="
        + getGovernmentCompoundDeliveryRatePerKg()
        + ", governmentCompoundDeliveryMinimumCharge="
        + getGovernmentCompoundDeliveryMinimumCharge()
        + ", governmentCompoundDeliveryMaximumCharge="
        + getGovernmentCompoundDeliveryMaximumCharge()
        + ", liquidHandlingChargeBasis="
        + getLiquidHandlingChargeBasis()
        + ", liquidHandlingRatePerCn="
        + getLiquidHandlingRatePerCn()
        + ", liquidHandlingRatePerKg="
        + getLiquidHandlingRatePerKg()
        + ", liquidHandlingMinimumCharge="
        + getLiquidHandlingMinimumCharge()
        + ", liquidHandlingMaximumCharge="
        + getLiquidHandlingMaximumCharge()
        + ", hazardousHandlingChargeBasis="
        + getHazardousHandlingChargeBasis()
        + ", hazardousHandlingRatePerCn="
        + getHazardousHandlingRatePerCn()
        + ", hazardousHandlingRatePerKg="
        + getHazardousHandlingRatePerKg()
        + ", hazardousHandlingMinimumCharge="
        + getHazardousHandlingMinimumCharge()
        + ", hazardousHandlingMaximumCharge="
        + getHazardousHandlingMaximumCharge()
        + ", deliveryReattemptChargeBasis="
        + getDeliveryReattemptChargeBasis()
        + ", deliveryReattemptIsPerAttempt="
        + getDeliveryReattemptIsPerAttempt()
        + ", deliveryReattemptRatePerCn="
        + getDeliveryReattemptRatePerCn()
        + ", deliveryReattemptRatePerKg="
        + getDeliveryReattemptRatePerKg()
        + ", deliveryReattemptMinimumCharge="
        + getDeliveryReattemptMinimumCharge()
        + ", deliveryReattemptMaximumCharge="
        + getDeliveryReattemptMaximumCharge()
        + ", deliveryReattemptThresholdCount="
        + getDeliveryReattemptThresholdCount()
        + ", handlingChargesChargeBasis="
        + getHandlingChargesChargeBasis()
        + ", handlingChargeWeightType="
        + getHandlingChargeWeightType()
        + ", handlingChargesRatePerCn="
        + getHandlingChargesRatePerCn()
        + ", handlingChargesRatePerKg="
        + getHandlingChargesRatePerKg()
        + ", handlingChargesRatePerBox="
        + getHandlingChargesRatePerBox()
        + ", handlingChargesMinimumCharge="
        + getHandlingChargesMinimumCharge()
        + ", handlingChargesMaximumCharge="
        + getHandlingChargesMaximumCharge()
        + ", handlingChargesRatePerKgPerBoxSlabs="
        + getHandlingChargesRatePerKgPerBoxSlabs()
        + ", handlingChargesRatePerBoxSlabs="
        + getHandlingChargesRatePerBoxSlabs()
        + ", handlingChargesRatePerKgSlabs="
        + getHandlingChargesRatePerKgSlabs()
        + ", odcHandlingChargesChargeBasis="
        + getOdcHandlingChargesChargeBasis()
        + ", odcHandlingChargesRatePerKg="
        + getOdcHandlingChargesRatePerKg()
        + ", odcHandlingChargesRatePerBox="
        + getOdcHandlingChargesRatePerBox()
        + ", odcHandlingChargesMinimumCharge="
        + getOdcHandlingChargesMinimumCharge()
        + ", odcHandlingChargesMaximumCharge="
        + getOdcHandlingChargesMaximumCharge()
        + ", valueHandlingChargesChargeBasis="
        + getValueHandlingChargesChargeBasis()
        + ", valueHandlingChargesRatePerKgCutoff="
        + getValueHandlingChargesRatePerKgCutoff()
        + ", valueHandlingChargesCustomerInvoicePercentage="
        + getValueHandlingChargesCustomerInvoicePercentage()
        + ", valueHandlingChargesMinimumCharge="
        + getValueHandlingChargesMinimumCharge()
        + ", valueHandlingChargesMaximumCharge="
        + getValueHandlingChargesMaximumCharge()
        + ", higherFloorChargesIsPerFloor="
        + getHigherFloorChargesIsPerFloor()
        + ", higherFloorActivityBasis="
        + getHigherFloorActivityBasis()
        + ", higherFloorDeliveryChargeBasis="
        + getHigherFloorDeliveryChargeBasis()
        + ", higherFloorDeliveryRatePerCn="
        + getHigherFloorDeliveryRatePerCn()
        + ", higherFloorDeliveryRatePerKg="
        + getHigherFloorDeliveryRatePerKg()
        + ", higherFloorDeliveryRatePerBox="
        + getHigherFloorDeliveryRatePerBox()
        + ", higherFloorDeliveryMinimumCharge="
        + getHigherFloorDeliveryMinimumCharge()
        + ", higherFloorDeliveryMaximumCharge="
        + getHigherFloorDeliveryMaximumCharge()
        + ", higherFloorDeliveryRatePerKgSlabs="
        + getHigherFloorDeliveryRatePerKgSlabs()
        + ", higherFloorDeliveryRatePerBoxSlabs="
        + getHigherFloorDeliveryRatePerBoxSlabs()
        + ", higherFloorExclusionFloors="
        + getHigherFloorExclusionFloors()
        + ", odaChargeBasis="
        + getOdaChargeBasis()
        + ", odaFlatRatePerCn="
        + getOdaFlatRatePerCn()
        + ", odaRatePerKgSlabs="
        + getOdaRatePerKgSlabs()
        + ", odaExemptionApplicability="
        + isOdaExemptionApplicability()
        + ", odaExemptedPincodes="
        + getOdaExemptedPincodes()
        + ", opaChargeBasis="
        + getOpaChargeBasis()
        + ", categoryVsOpaField="
        + getCategoryVsOpaField()
        + ", exceptionalPincodes="
        + getExceptionalPincodes()
        + ", opaExceptionApplicability="
        + isOpaExceptionApplicability()
        + ", fodChargeBasis="
        + getFodChargeBasis()
        + ", fodPerCn="
        + getFodPerCn()
        + ", fodPerKg="
        + getFodPerKg()
        + ", fodMinimumCharge="
        + getFodMinimumCharge()
        + ", fodMaximumCharge="
        + getFodMaximumCharge()
        + ", fodPerBox="
        + getFodPerBox()
        + ", metroCongestionChargeBasis="
        + getMetroCongestionChargeBasis()
        + ", metroCongestionPerCn="
        + getMetroCongestionPerCn()
        + ", metroCongestionPerKg="
        + getMetroCongestionPerKg()
        + ", metroCongestionMinimumCharge="
        + getMetroCongestionMinimumCharge()
        + ", metroCongestionMaximumCharge="
        + getMetroCongestionMaximumCharge()
        + ", metroCongestionPerBox="
        + getMetroCongestionPerBox()
        + ", hardRegionChargeBasis="
        + getHardRegionChargeBasis()
        + ", hardRegionPerCn="
        + getHardRegionPerCn()
        + ", hardRegionPerKg="
        + getHardRegionPerKg()
        + ", hardRegionMinimumCharge="
        + getHardRegionMinimumCharge()
        + ", hardRegionMaximumCharge="
        + getHardRegionMaximumCharge()
        + ", hardRegionPerBox="
        + getHardRegionPerBox()
        + ", specialZoneChargeBasis="
        + getSpecialZoneChargeBasis()
        + ", specialZonePerCn="
        + getSpecialZonePerCn()
        + ", specialZonePerKg="
        + getSpecialZonePerKg()
        + ", specialZoneMinimumCharge="
        + getSpecialZoneMinimumCharge()
        + ", specialZoneMaximumCharge="
        + getSpecialZoneMaximumCharge()
        + ", specialZonePerBox="
        + getSpecialZonePerBox()
        + ", infrastructureDevelopmentChargeBasis="
        + getInfrastructureDevelopmentChargeBasis()
        + ", infrastructureDevelopmentRatePerChargeBasis="
        + getInfrastructureDevelopmentRatePerChargeBasis()
        + ", infrastructureDevelopmentChargeComponent="
        + getInfrastructureDevelopmentChargeComponent()
        + ", bdSurchargeChargeBasis="
        + getBdSurchargeChargeBasis()
        + ", bdSurchargePercentageFreight="
        + getBdSurchargePercentageFreight()
        + ", codDodChargeBasis="
        + getCodDodChargeBasis()
        + ", codDodPerCn="
        + getCodDodPerCn()
        + ", codDodPercentageFreight="
        + getCodDodPercentageFreight()
        + ", codDodMin="
        + getCodDodMin()
        + ", codDodMax="
        + getCodDodMax()
        + ", clientAccountNumber="
        + getClientAccountNumber()
        + ", codDodCreditCardChargeMin="
        + getCodDodCreditCardChargeMin()
        + ", codDodDebitCardChargeMin="
        + getCodDodDebitCardChargeMin()
        + ", codDodNetbankingChargeMin="
        + getCodDodNetbankingChargeMin()
        + ", codDodNeftChargeMin="
        + getCodDodNeftChargeMin()
        + ", codDodRtgsChargeMin="
        + getCodDodRtgsChargeMin()
        + ", codDodImpsChargeMin="
        + getCodDodImpsChargeMin()
        + ", codDodUpiChargeMin="
        + getCodDodUpiChargeMin()
        + ", codDodCreditCardPercentage="
        + getCodDodCreditCardPercentage()
        + ", codDodDebitCardPercentage="
        + getCodDodDebitCardPercentage()
        + ", codDodNetbankingPercentage="
        + getCodDodNetbankingPercentage()
        + ", codDodNeftPercentage="
        + getCodDodNeftPercentage()
        + ", codDodRtgsPercentage="
        + getCodDodRtgsPercentage()
        + ", codDodImpsPercentage="
        + getCodDodImpsPercentage()
        + ", codDodUpiPercentage="
        + getCodDodUpiPercentage()
        + ", codDodCreditCardChargeMax="
        + getCodDodCreditCardChargeMax()
        + ", codDodDebitCardChargeMax="
        + getCodDodDebitCardChargeMax()
        + ", codDodNetbankingChargeMax="
        + getCodDodNetbankingChargeMax()
        + ", codDodNeftChargeMax="
        + getCodDodNeftChargeMax()
        + ", codDodRtgsChargeMax="
        + getCodDodRtgsChargeMax()
        + ", codDodImpsChargeMax="
        + getCodDodImpsChargeMax()
        + ", codDodUpiChargeMax="
        + getCodDodUpiChargeMax()
        + ", codDodModeVsExceptionalCharge="
        + getCodDodModeVsExceptionalCharge()
        + ", daccChargeBasis="
        + getDaccChargeBasis()
        + ", daccRatePerCn="
        + getDaccRatePerCn()
        + ", daccRatePerKg="
        + getDaccRatePerKg()
        + ", daccMinimumCharge="
        + getDaccMinimumCharge()
        + ", daccMaximumCharge="
        + getDaccMaximumCharge()
        + ", demurrageChargeBasis="
        + getDemurrageChargeBasis()
        + ", demurrageExclusionHours="
        + getDemurrageExclusionHours()
        + ", demurrageRatePerCn="
        + getDemurrageRatePerCn()
        + ", demurrageRatePerKg="
        + getDemurrageRatePerKg()
        + ", demurragePercentageFreight="
        + getDemurragePercentageFreight()
        + ", demurrageRatePerCnSlab="
        + getDemurrageRatePerCnSlab()
        + ", demurragePercentageFreightSlab="
        + getDemurragePercentageFreightSlab()
        + ", demurrageRatePerKgSlab="
        + getDemurrageRatePerKgSlab()
        + ", hardCopyPodChargeBasis="
        + getHardCopyPodChargeBasis()
        + ", hardCopyPodPerCn="
        + getHardCopyPodPerCn()
        + ", unionWaraiMathadiChargeBasis="
        + getUnionWaraiMathadiChargeBasis()
        + ", unionWaraiMathadiChargePerUnit="
        + getUnionWaraiMathadiChargePerUnit()
        + ", unionWaraiMathadiMinCharge="
        + getUnionWaraiMathadiMinCharge()
        + ", unionWaraiMathadiMaxCharge="
        + getUnionWaraiMathadiMaxCharge()
        + ", unionWaraiMathadiActivityBasis="
        + getUnionWaraiMathadiActivityBasis()
        + ", dedicatedVehicleChargeBasis="
        + getDedicatedVehicleChargeBasis()
        + ", dedicatedVehicleChargePerUnit="
        + getDedicatedVehicleChargePerUnit()
        + ", dedicatedVehicleMinCharge="
        + getDedicatedVehicleMinCharge()
        + ", dedicatedVehicleMaxCharge="
        + getDedicatedVehicleMaxCharge()
        + ", dedicatedVehicleActivityBasis="
        + getDedicatedVehicleActivityBasis()
        + ", materialHandlingEquipmentChargeBasis="
        + getMaterialHandlingEquipmentChargeBasis()
        + ", materialHandlingEquipmentChargePerUnit="
        + getMaterialHandlingEquipmentChargePerUnit()
        + ", materialHandlingEquipmentMinCharge="
        + getMaterialHandlingEquipmentMinCharge()
        + ", materialHandlingEquipmentMaxCharge="
        + getMaterialHandlingEquipmentMaxCharge()
        + ", materialHandlingEquipmentActivityBasis="
        + getMaterialHandlingEquipmentActivityBasis()
        + ", clientFields="
        + getClientFields()
        + ", weightBasedDiscount="
        + getWeightBasedDiscount()
        + ", chargedWeightSlabs="
        + getChargedWeightSlabs()
        + ", ccSlabs="
        + getCcSlabs()
        + ")";
  }
}
