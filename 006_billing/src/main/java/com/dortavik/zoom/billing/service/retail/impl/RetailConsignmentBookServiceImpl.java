/*
 * Bills retail consignment notes and works out the rate limits a retail booking must respect. The
 * rate-limit methods resolve a contract, a lane and, when one applies, a micromarket, then derive
 * minimum and maximum values for rate per kg, cft, FOV, fuel surcharge and waybill charge. The
 * billing entry points send box and bike notes down a per-box or per-cc slab path and standard
 * notes down a path that validates against those limits. Each path either estimates charges
 * without saving or saves the CN book, applies one discount, takes out TDS and adds GST and cess.
 * A RetailUpsertEventDTO carries the original and updated book, charges, GST details and original
 * status from billing to the publish methods. Those publish methods then choose between a
 * create-invoice event, an invalidate-then-create pair or a note built from a change log.
 */
package com.dortavik.zoom.billing.service.retail.impl;

import com.google.gson.Gson;
import com.dortavik.cms.constants.ServiceType;
import com.dortavik.cms.dtos.ClientContractDTO;
import com.dortavik.cms.dtos.MicroMarketDTO;
import com.dortavik.cms.dtos.ZoomLaneDTO;
import com.dortavik.finance.response.Response;
import com.dortavik.zoom.billing.client.CmsServiceClient;
import com.dortavik.zoom.billing.client.InvoiceServiceClient;
import com.dortavik.zoom.billing.dao.mongo.ReplayLogKeyMetadataDao;
import com.dortavik.zoom.billing.dto.ApplicableDiscountDto;
import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDiscountLogDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.dto.RetailConsignmentDTO;
import com.dortavik.zoom.billing.dto.RetailRateLimitsDTO;
import com.dortavik.zoom.billing.dto.RetailRateRequestDTO;
import com.dortavik.zoom.billing.dto.retailspotdiscount.RetailSpotDiscountDto;
import com.dortavik.zoom.billing.event.producer.IPublisher;
import com.dortavik.zoom.billing.event.producer.PolicyInternalEventPublisher;
import com.dortavik.zoom.billing.event.producer.ZoomBillingInternalEventPublisher;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.service.AppointmentDeliveryService;
import com.dortavik.zoom.billing.service.BDSurchargeService;
import com.dortavik.zoom.billing.service.BasicFreightService;
import com.dortavik.zoom.billing.service.CanteenDeliveryService;
import com.dortavik.zoom.billing.service.ClientDiscountTransactionalService;
import com.dortavik.zoom.billing.service.CodDodService;
import com.dortavik.zoom.billing.service.ConsignmentBookService;
import com.dortavik.zoom.billing.service.ConsignmentBookSimulationService;
import com.dortavik.zoom.billing.service.ConsignmentBoxDetailsService;
import com.dortavik.zoom.billing.service.ConsignmentDocumentService;
import com.dortavik.zoom.billing.service.ContractingErrorPublishService;
import com.dortavik.zoom.billing.service.ConverterService;
import com.dortavik.zoom.billing.service.DedicatedVehicleChargeService;
import com.dortavik.zoom.billing.service.DeliveryReattemptService;
import com.dortavik.zoom.billing.service.DiscountService;
import com.dortavik.zoom.billing.service.DiscountUsageDetailsService;
import com.dortavik.zoom.billing.service.DynamicPropertyService;
import com.dortavik.zoom.billing.service.FOVService;
import com.dortavik.zoom.billing.service.FuelSurchargeService;
import com.dortavik.zoom.billing.service.GSTService;
import com.dortavik.zoom.billing.service.GreenTaxService;
import com.dortavik.zoom.billing.service.HandlingChargesService;
import com.dortavik.zoom.billing.service.HazardousHandlingService;
import com.dortavik.zoom.billing.service.HigherFloorService;
import com.dortavik.zoom.billing.service.LiquidHandlingService;
import com.dortavik.zoom.billing.service.MallDeliveryService;
import com.dortavik.zoom.billing.service.MaterialHandlingEquipmentChargeService;
import com.dortavik.zoom.billing.service.MetaStoreService;
import com.dortavik.zoom.billing.service.MetroCongestionService;
import com.dortavik.zoom.billing.service.MicroServicesClientHelperService;
import com.dortavik.zoom.billing.service.ODAService;
import com.dortavik.zoom.billing.service.OPAService;
import com.dortavik.zoom.billing.service.PincodeService;
import com.dortavik.zoom.billing.service.PremiumChargeService;
import com.dortavik.zoom.billing.service.ProcessingChargesService;
import com.dortavik.zoom.billing.service.RetailBillToAddressService;
import com.dortavik.zoom.billing.service.RoundOffChargeService;
import com.dortavik.zoom.billing.service.SpecialDeliveryService;
import com.dortavik.zoom.billing.service.SundayDeliveryService;
import com.dortavik.zoom.billing.service.TDSService;
import com.dortavik.zoom.billing.service.UnionWaraiMathadiChargeService;
import com.dortavik.zoom.billing.service.changelog.ChangeLogService;
import com.dortavik.zoom.billing.service.retail.RetailConsignmentBookService;
import com.dortavik.zoom.billing.service.retail.RetailDiscountCalculationService;
import com.dortavik.zoom.billing.service.retailspotdiscount.RetailSpotDiscountService;
import com.dortavik.zoom.billing.utils.CommonUtils;
import com.dortavik.zoom.billing.utils.Constants;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import com.dortavik.cms.dtos.DiscountInfoDTO;
import com.dortavik.distributed.annotation.Lock;
import com.dortavik.distributed.annotation.Locks;
import com.dortavik.distributed.enums.LockNamespace;
import com.dortavik.meta.dtos.GstDetailsDTO;
import com.dortavik.zoom.billing.dto.RetailChargesDTO;
import com.dortavik.zoom.billing.dto.SlabDTO;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.enums.BasicFreight.ChargeWeightBasis;
import com.dortavik.zoom.billing.enums.CnBookStatus;
import com.dortavik.zoom.billing.enums.FailedConsignmentCause;
import com.dortavik.zoom.billing.enums.PaymentMode;
import com.dortavik.zoom.billing.enums.RetailType;
import com.dortavik.zoom.billing.exceptions.ContractingException;
import com.dortavik.zoom.billing.pojo.RetailUpsertEventDTO;
import java.util.Optional;
import org.apache.commons.lang.BooleanUtils;
import org.springframework.data.util.Pair;
import org.springframework.transaction.annotation.Transactional;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.dortavik.finance.context.UserContext;
import com.dortavik.finance.enums.BusinessContext;
import com.dortavik.zoom.billing.dto.BoxDetailsDTO;
import com.dortavik.zoom.billing.dto.RetailBoxFreightDTO;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBoxDetails;
import java.util.Map;
import org.apache.commons.collections.CollectionUtils;
import com.dortavik.invoicing.events.payload.CreateNotePayload;
import com.dortavik.zoom.billing.dto.ChangeLogDTO;
import com.dortavik.zoom.billing.dto.RetailChargesBulkDTO;
import com.dortavik.zoom.billing.entity.mongo.DynamicProperty;
import com.dortavik.zoom.billing.enums.ChangeLog.FieldCategory;
import com.dortavik.zoom.billing.enums.CnoteType;
import com.dortavik.zoom.billing.enums.DynamicPropertyType;
import java.util.Collections;
import java.util.stream.Collectors;
import org.apache.commons.lang.exception.ExceptionUtils;
import com.dortavik.zoom.billing.dto.BasicFreightDTO;
import com.dortavik.zoom.billing.entity.mysql.BasicFreight;
import com.dortavik.zoom.billing.entity.mysql.FOV;
import com.dortavik.zoom.billing.entity.mysql.FuelSurcharge;
import com.dortavik.zoom.billing.entity.mysql.ProcessingCharges;
import com.dortavik.zoom.billing.entity.mysql.AppointmentDelivery;
import com.dortavik.zoom.billing.entity.mysql.BusinessDevelopmentSurcharge;
import com.dortavik.zoom.billing.entity.mysql.CanteenDelivery;
import com.dortavik.zoom.billing.entity.mysql.CodDod;
import com.dortavik.zoom.billing.entity.mysql.DedicatedVehicleCharge;
import com.dortavik.zoom.billing.entity.mysql.DeliveryReattempt;
import com.dortavik.zoom.billing.entity.mysql.Discount;
import com.dortavik.zoom.billing.entity.mysql.GovernmentCompoundDelivery;
import com.dortavik.zoom.billing.entity.mysql.GreenTax;
import com.dortavik.zoom.billing.entity.mysql.HandlingCharges;
import com.dortavik.zoom.billing.entity.mysql.HazardousHandling;
import com.dortavik.zoom.billing.entity.mysql.HigherFloor;
import com.dortavik.zoom.billing.entity.mysql.LiquidHandling;
import com.dortavik.zoom.billing.entity.mysql.MallDelivery;
import com.dortavik.zoom.billing.entity.mysql.MaterialHandlingEquipmentCharge;
import com.dortavik.zoom.billing.entity.mysql.MetroCongestion;
import com.dortavik.zoom.billing.entity.mysql.ODA;
import com.dortavik.zoom.billing.entity.mysql.OPA;
import com.dortavik.zoom.billing.entity.mysql.RailwayDelivery;
import com.dortavik.zoom.billing.entity.mysql.SEZDelivery;
import com.dortavik.zoom.billing.entity.mysql.SundayDelivery;
import com.dortavik.zoom.billing.entity.mysql.UnionWaraiMathadiCharge;
import static java.math.RoundingMode.HALF_UP;
import com.dortavik.zoom.billing.dto.FovDTO;
import com.dortavik.zoom.billing.dto.RetailBillToAddressDTO;
import com.dortavik.zoom.billing.utils.EqualityUtils;
import com.dortavik.meta.dtos.StateDTO;
import com.dortavik.zoom.billing.dto.ConsignmentCessCriteriaDTO;
import com.dortavik.zoom.billing.dto.ConsignmentCessDetailsDTO;
import com.dortavik.zoom.billing.dto.CreateInvoicePayload;
import com.dortavik.zoom.billing.dto.InvoiceInvalidatePayload;
import com.dortavik.zoom.billing.entity.mysql.RoundOffCharge;
import com.dortavik.zoom.billing.dto.PolicyPayloadDTO;
import com.dortavik.zoom.billing.dto.SpotDiscountUsagePayload;
import com.dortavik.zoom.billing.entity.mysql.PremiumCharge;
import com.dortavik.zoom.billing.enums.ConsignmentLiability;
import com.dortavik.zoom.billing.enums.ZoomEventName;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import org.joda.time.DateTime;

/**
 * Computes the allowed rate-per-kg and cft range for a retail consignment note from the client's
 * active contract, the lane and, where one applies, a micromarket discount.
 * <p>
 * Retail booking service: recalculates charges that depend on one another, applies at most one
 * discount code per CN, and works out the charged weight used for freight.
 * <p>
 * Fills in retail charges for a micro-market booking. Every charge is computed against the same
 * BasicFreightDTO, so freight must be settled before any other charge is calculated.
 */
@Slf4j
@Service
public class RetailConsignmentBookServiceImpl implements RetailConsignmentBookService {

  // the timestamp of the date on which micromarket v2 was activated
  private static final long MICROMARKET_LIMITS_V2_FIRST_ACTIVE_TIMESTAMP = 1551418937206L;

  /**
   * Runs the full charge calculation for a consignment without a stored CN book and returns a
   * ConsignmentBookDTO. Estimates, rate-limit derivation and the box and bike paths all start from
   * this result.
   */
  @Autowired
  ConsignmentBookSimulationService consignmentBookSimulationService;

  @Autowired
  private RetailBillToAddressService retailBillToAddressService;

  @Autowired
  private ConverterService converterService;

  @Autowired
  private ConsignmentBookService consignmentBookService;

  @Autowired
  private CmsServiceClient cmsServiceClient;

  @Autowired
  private GSTService gstService;

  @Autowired
  private BasicFreightService basicFreightService;

  @Autowired
  private FuelSurchargeService fuelSurchargeService;

  @Autowired
  private FOVService fovService;

  @Autowired
  private ProcessingChargesService processingChargesService;

  @Autowired
  private ChangeLogService changeLogService;

  /**
   * Every invoicing payload in this class goes out through this one publisher: create-invoice,
   * invalidate and create-note payloads.
   */
  @Autowired
  @Qualifier("InvoiceUpdatesPublisher")
  private IPublisher publisher;

  @Autowired
  private PincodeService pincodeService;

  @Autowired
  private AppointmentDeliveryService appointmentDeliveryService;

  @Autowired
  private CodDodService codDodService;

  @Autowired
  private GreenTaxService greenTaxService;

  @Autowired
  private MetroCongestionService metroCongestionService;

  @Autowired
  private LiquidHandlingService liquidHandlingService;

  @Autowired
  private HazardousHandlingService hazardousHandlingService;

  @Autowired
  private HandlingChargesService handlingChargesService;

  @Autowired
  private MallDeliveryService mallDeliveryService;

  @Autowired
  private CanteenDeliveryService canteenDeliveryService;

  @Autowired
  private ODAService odaService;

  @Autowired
  private OPAService opaService;

  @Autowired
  private SundayDeliveryService sundayDeliveryService;

  @Autowired
  private DiscountService discountService;

  @Autowired
  private MetaStoreService metaStoreService;

  /**
   * Its invalidateReplay is called with the cnote and zoomBillingTopic at the start of every
   * non-estimate standard retail billing.
   */
  @Autowired
  private ReplayLogKeyMetadataDao replayLogKeyMetadataDao;

  /**
   * Reads and increments per-code discount usage counts, keyed by a discount's internal code
   * rather than its public code.
   */
  @Autowired
  private DiscountUsageDetailsService discountUsageDetailsService;

  @Autowired
  private ZoomBillingInternalEventPublisher internalEventPublisher;

  @Autowired
  private PolicyInternalEventPublisher policyInternalEventPublisher;

  @Autowired
  private DynamicPropertyService dynamicPropertyService;

  /**
   * Used only by getLimitsV2 to apply flat discounts to a simulated booking so the lane-rate
   * reduction they produce can be measured.
   */
  @Autowired
  private ClientDiscountTransactionalService clientDiscountTransactionalService;

  @Autowired
  private RoundOffChargeService roundOffChargeService;

  @Autowired
  private ConsignmentBoxDetailsService consignmentBoxDetailsService;

  @Autowired
  private PremiumChargeService premiumChargeService;

  @Autowired
  private InvoiceServiceClient invoiceServiceClient;

  @Autowired
  private HigherFloorService higherFloorService;

  @Autowired
  private DeliveryReattemptService deliveryReattemptService;

  @Autowired
  private ConsignmentDocumentService consignmentDocumentService;

  /**
   * The railway, SEZ and government-compound services share the SpecialDeliveryService type and
   * are told apart only by qualifier; their results are cast to the concrete entity type wherever
   * they are used.
   */
  @Autowired
  @Qualifier("railwayDelivery")
  private SpecialDeliveryService railwayDeliveryService;

  @Autowired
  @Qualifier("sezDelivery")
  private SpecialDeliveryService sezDeliveryService;

  @Autowired
  @Qualifier("governmentCompoundDelivery")
  private SpecialDeliveryService governmentCompoundDeliveryService;

  @Autowired
  private BDSurchargeService bdSurchargeService;

  @Autowired
  private UnionWaraiMathadiChargeService unionWaraiMathadiChargeService;

  @Autowired
  private DedicatedVehicleChargeService dedicatedVehicleChargeService;

  @Autowired
  private MaterialHandlingEquipmentChargeService materialHandlingEquipmentChargeService;

  /**
   * Decides whether TDS applies to a consignment and supplies the TDS multiplier in force at a
   * given timestamp.
   */
  @Autowired
  private TDSService tdsService;

  @Autowired
  private RetailDiscountCalculationService retailDiscountCalculationService;

  @Autowired
  private RetailSpotDiscountService retailSpotDiscountService;

  @Autowired
  private MicroServicesClientHelperService microServicesClientHelperService;

  /**
   * Records a CONTRACT_NOT_FOUND failure for a consignment whenever a contract lookup throws
   * ContractingException, before the billing exception is raised.
   */
  @Autowired
  private ContractingErrorPublishService contractingErrorPublishService;

  /**
   * Topic name handed to the replay-log invalidation, so stored replay metadata for the cnote on
   * this topic is invalidated before billing.
   */
  @Value("${zoom.billing.topic}")
  private String zoomBillingTopic;

  /**
   * Looks up the active contract at the current time, checks and caps the request cft, then
   * computes limits. It passes no lane code, booking timestamp or lane, so the lane and
   * micromarket are looked up as of now.
   */
  @Override
  public RetailRateLimitsDTO getRateLimitsForRetailCnote(
      RetailRateRequestDTO retailRateRequestDTO) {
    // Throws a billing exception carrying the CMS error message, or a default message, when no
    // active contract comes back.
    ClientContractDTO clientContractDTO = getActiveContract(retailRateRequestDTO);

    // The null check must come before the range checks, which call compareTo and would fail on
    // null.
    if (retailRateRequestDTO.getCft() == null) {
      throw new ZoomBillingException("Cft value cannot be null");
    }
    if (retailRateRequestDTO.getCft().compareTo(BigDecimal.ONE) < 0) {
      retailRateRequestDTO.setCft(BigDecimal.TEN); // Min cft is 1 by default
    }
    // The capped cft is also the slab number that the lane lookup uses, through
    // CommonUtils.getIntegerValue.
    if (retailRateRequestDTO.getCft().compareTo(BigDecimal.valueOf(15)) > 0) {
      retailRateRequestDTO.setCft(BigDecimal.valueOf(15)); // Max cft is 15 by default
    }

    ContractDetailsDTO contractDetailsDTO = new ContractDetailsDTO(clientContractDTO);

    // Three nulls: no pinned lane code, no booking timestamp and no pre-fetched lane, so getLimits
    // resolves a lane itself.
    return getLimits(retailRateRequestDTO, contractDetailsDTO, null, null, null);
  }

  /**
   * Resolves the lane unless one is passed in, fetches the micromarket if the request names one,
   * builds the base limits and then sets the minimum rate from the micromarket's maximum discount.
   * A lane passed in skips every lane lookup.
   */
  private RetailRateLimitsDTO getLimits(
      RetailRateRequestDTO retailRateRequestDTO,
      ContractDetailsDTO contractDetailsDTO,
      String associatedLaneCode,
      Long bookingTimestamp,
      ZoomLaneDTO laneDTO) {
    // A lane passed in comes from a caller that already holds it, as in the pre-fetched bulk
    // billing path, so no CMS call is made.
    if (laneDTO == null) {
      laneDTO = getRateResponse(retailRateRequestDTO, contractDetailsDTO, associatedLaneCode,
          bookingTimestamp);
    }

    MicroMarketDTO microMarketDTO = null;
    // With no micromarket code, microMarketDTO stays null and buildRateLimitsResponse sets every
    // minimum equal to its maximum.
    if (!StringUtils.isEmpty(retailRateRequestDTO.getZoomMicroMarketCode())) {
      microMarketDTO = getMicromarket(retailRateRequestDTO, bookingTimestamp);
    }

    RetailRateLimitsDTO rateLimitsDTO = buildRateLimitsResponse(retailRateRequestDTO,
        contractDetailsDTO, laneDTO, microMarketDTO);

    // With a micromarket, derive the minimum rate from its maximum discount percentage
    if (microMarketDTO != null) {
      // The quotient keeps the scale of the maximum discount and rounds away from zero. A discount
      // of 15.00 gives 0.15, so a maximum rate of 20 yields a minimum of 20 − 0.15 × 20 = 17.00. A
      // scale-0 discount of 15 rounds 0.15 up to 1 and yields 0.
      rateLimitsDTO.setMinimumRatePerKg(rateLimitsDTO.getMaximumRatePerKg()
          .subtract(microMarketDTO.getMaximumDiscount()
              .divide(BigDecimal.valueOf(100), RoundingMode.UP)
              .multiply(rateLimitsDTO.getMaximumRatePerKg())));
    }

    log.info("Rate limits calculated: {}", rateLimitsDTO);

    return rateLimitsDTO;
  }

  /**
   * Fetches the micromarket by code, and also by booking timestamp when one is given. Any
   * exception is logged and swallowed, and an empty new MicroMarketDTO is returned. A response
   * with a null body returns null instead.
   */
  private MicroMarketDTO getMicromarket(RetailRateRequestDTO retailRateRequestDTO,
      Long bookingTimestamp) {
    MicroMarketDTO microMarketDTO = new MicroMarketDTO();
    try {
      Response<MicroMarketDTO> microMarketResponse;
      // Without a timestamp, the micromarket rates in force now are used. With one, the rates as
      // of the booking are used, so re-validating an old booking uses its original micromarket.
      if (bookingTimestamp == null) {
        microMarketResponse = cmsServiceClient
            .getMicroMarketRates(retailRateRequestDTO.getZoomMicroMarketCode(),
                ServiceType.ZOOM_RETAIL.name());
        log.info("Fetched MM by Code");
      } else {
        microMarketResponse = cmsServiceClient
            .getMicroMarketRatesByTimestamp(retailRateRequestDTO.getZoomMicroMarketCode(),
                ServiceType.ZOOM_RETAIL.name(), bookingTimestamp);
        log.info("Fetched MM by Code and timestamp");
      }
      // A null response object throws here, and the catch below then returns the empty DTO built
      // above.
      microMarketDTO = microMarketResponse.getResponse();
    } catch (Exception e) {
      log.warn(" Micromarket not found for {}, {}", retailRateRequestDTO.getZoomMicroMarketCode(),
          bookingTimestamp);
    }
    return microMarketDTO;
  }

  /**
   * Picks one of three lane lookups and returns the lane body. A pinned lane code wins. Otherwise
   * the spot-discount predicate chooses between a lookup that falls back to the standard lane and
   * the current active lane for the contract, cft slab and pincode/branch pair.
   */
  private ZoomLaneDTO getRateResponse(
      RetailRateRequestDTO retailRateRequestDTO,
      ContractDetailsDTO contractDetailsDTO,
      String associatedLaneCode,
      Long bookingTimestamp) {
    Response<ZoomLaneDTO> ratesResponse = null;
    if (StringUtils.isEmpty(associatedLaneCode)) {
      // This throwaway DTO exists only so the spot-discount predicate can be tested against the
      // retail type, service type and booking time.
      ConsignmentDTO testDTO = ConsignmentDTO.builder()
          .retailType(retailRateRequestDTO.getRetailType())
          .serviceType(ServiceType.ZOOM_RETAIL.name())
          .bookingTimestamp(CommonUtils.CHECK_IF_NULL_RETURN_CURRENT_TIMESTAMP.apply(bookingTimestamp))
          .build();
      // When spot discounts apply at this booking time, the lane comes from the consignment book
      // service's lookup, which falls back to the standard lane.
      if (CommonUtils.RETAIL_BILLING_SPOT_DISCOUNT_APPLICABLE.test(testDTO)) {
        ratesResponse = consignmentBookService
            .getLaneForRetailConsignmentFallBackToStandard(
                contractDetailsDTO.getCode(),
                CommonUtils.getIntegerValue(retailRateRequestDTO.getCft()),
                retailRateRequestDTO.getFromPcCode(),
                retailRateRequestDTO.getToPcCode(),
                retailRateRequestDTO.getFromBranchCode(),
                retailRateRequestDTO.getToBranchCode(),
                CommonUtils.CHECK_IF_NULL_RETURN_CURRENT_TIMESTAMP.apply(bookingTimestamp));
        log.info("Fetched Lane Fallback to Standard");
      } else {
        ratesResponse = cmsServiceClient
            .getCurrentActiveLane(
                ServiceType.ZOOM_RETAIL.name(),
                contractDetailsDTO.getCode(),
                CommonUtils.getIntegerValue(retailRateRequestDTO.getCft()),
                retailRateRequestDTO.getFromPcCode(),
                retailRateRequestDTO.getToPcCode(),
                retailRateRequestDTO.getFromBranchCode(),
                retailRateRequestDTO.getToBranchCode(),
                CommonUtils.CHECK_IF_NULL_RETURN_CURRENT_TIMESTAMP.apply(bookingTimestamp));
        log.info("Fetched Current Active Lane ");
      }
    } else {
      // A pinned lane code comes from an existing CN book whose client and locations are
      // unchanged, so limits are checked against the lane it was billed on.
      ratesResponse = cmsServiceClient.getLaneByCode(associatedLaneCode);
      log.info("Fetched Lane By Code");
    }
    // The lane body is returned only when a response exists and carries no error message. Every
    // other case logs the request keys and throws.
    if (ratesResponse != null &&
        !StringUtils.isNotEmpty(
            ratesResponse.getErrorMessage())) {
      return ratesResponse.getResponse();
    }
    log.warn(
        "Unable to fetch lane for contract {}, cft {}, from pc {}, to pc {}, from branch {},"
            + " to branch {}",
        contractDetailsDTO.getCode(),
        retailRateRequestDTO.getCft().intValue(),
        retailRateRequestDTO.getFromPcCode(),
        retailRateRequestDTO.getToPcCode(),
        retailRateRequestDTO.getFromBranchCode(),
        retailRateRequestDTO.getToBranchCode());
    throw new ZoomBillingException("Unable to fetch lane!");
  }

  /**
   * Same as the first version, with two changes: a consignor code replaces the request cft with
   * the contract cft, or the default when the contract has none, and the limits come from
   * getLimitsV2 at the consignment's booking timestamp.
   */
  @Override
  public RetailRateLimitsDTO getRateLimitsForRetailCnoteV2(
      RetailRateRequestDTO retailRateRequestDTO, RetailConsignmentDTO retailConsignmentDTO) {
    // get client contract
    ClientContractDTO clientContractDTO = getActiveContract(retailRateRequestDTO);

    ContractDetailsDTO contractDetailsDTO = new ContractDetailsDTO(clientContractDTO);

    // if a consignor code is set, override cft with the contract cft
    if (StringUtils.isNotEmpty(retailConsignmentDTO.getZoomConsignorCode())) {
      BigDecimal contractCFT = contractDetailsDTO.getCft();
      retailRateRequestDTO.setCft(contractCFT != null ? contractCFT : Constants.DEFAULT_CFT_VALUE);
    }

    if (retailRateRequestDTO.getCft() == null) {
      throw new ZoomBillingException("Cft value cannot be null");
    }
    if (retailRateRequestDTO.getCft().compareTo(BigDecimal.ONE) < 0) {
      retailRateRequestDTO.setCft(BigDecimal.TEN); // Min cft is 1 by default
    }
    if (retailRateRequestDTO.getCft().compareTo(BigDecimal.valueOf(15)) > 0) {
      retailRateRequestDTO.setCft(BigDecimal.valueOf(15)); // Max cft is 15 by default
    }

    RetailRateLimitsDTO retailRateLimitsDTO = getLimitsV2(retailRateRequestDTO, retailConsignmentDTO,
        contractDetailsDTO, null, retailConsignmentDTO.getBookingTimestamp(), null);

    log.info("Rate limits calculated: {}", retailRateLimitsDTO);

    return retailRateLimitsDTO;
  }

  /**
   * Builds the base limits as getLimits does, but fetches a micromarket only when there is no
   * consignor code. The minimum rate then comes from one of three rules: spot discounts, the
   * legacy percentage rule for bookings before the v2 activation timestamp, or the measured effect
   * of flat discounts.
   */
  private RetailRateLimitsDTO getLimitsV2(
      RetailRateRequestDTO retailRateRequestDTO,
      RetailConsignmentDTO retailConsignmentDTO,
      ContractDetailsDTO contractDetailsDTO,
      String associatedLaneCode,
      Long bookingTimeStamp, ZoomLaneDTO laneDTO) {
    if (laneDTO == null) {
      laneDTO = getRateResponse(retailRateRequestDTO, contractDetailsDTO, associatedLaneCode,
          bookingTimeStamp);
    }

    MicroMarketDTO microMarketDTO = null;
    // Consignor-coded bookings skip the micromarket. buildRateLimitsResponse therefore pins every
    // minimum to its maximum, and the block below is skipped.
    if (StringUtils.isEmpty(retailConsignmentDTO.getZoomConsignorCode()) &&
        !StringUtils.isEmpty(retailRateRequestDTO.getZoomMicroMarketCode())) {
      microMarketDTO = getMicromarket(retailRateRequestDTO, bookingTimeStamp);
    }

    RetailRateLimitsDTO rateLimitsDTO = buildRateLimitsResponse(retailRateRequestDTO,
        contractDetailsDTO, laneDTO, microMarketDTO);
    if (StringUtils.isEmpty(retailConsignmentDTO.getZoomConsignorCode())) {

      // The retail DTO is converted with toPay false. The result feeds both the spot-discount
      // predicate and the simulations below.
      ConsignmentDTO consignmentDTO = converterService.
          convertRetailConsignment(retailConsignmentDTO, false);

      ConsignmentBookDTO calculatedCnBookDTO;
      // In the spot-discount branch, the minimum rate is the lane rate minus the lane-rate
      // discount that the applicable spot discounts give on the simulated booking. The minimum and
      // maximum cft are both pinned to the lane's cft.
      if (CommonUtils.RETAIL_BILLING_SPOT_DISCOUNT_APPLICABLE.test(consignmentDTO)) {
        // Spot discounts are looked up by booking time and origin branch.
        List<RetailSpotDiscountDto> spotDiscountDtos = retailSpotDiscountService
            .getApplicableDiscount(consignmentDTO.getBookingTimestamp(),
                consignmentDTO.getFromBranchCode());
        calculatedCnBookDTO = consignmentBookSimulationService.simulateCalculations(consignmentDTO, contractDetailsDTO, laneDTO, retailConsignmentDTO);
        rateLimitsDTO.setMinimumRatePerKg(laneDTO.getRate().subtract(
            retailDiscountCalculationService
                .getLaneRateDiscount(calculatedCnBookDTO, spotDiscountDtos,
                    laneDTO.getRate())));
        // Both cft limits get the same value, so in this branch the cft cannot vary from the
        // lane's slab.
        BigDecimal cft = BigDecimal.valueOf(laneDTO.getCft().doubleValue());
        rateLimitsDTO.setMinimumCft(cft);
        rateLimitsDTO.setMaximumCft(cft);
      } else if (retailConsignmentDTO.getBookingTimestamp()
          < MICROMARKET_LIMITS_V2_FIRST_ACTIVE_TIMESTAMP) {

        // Bookings older than the activation timestamp keep the original percentage rule, with the
        // same scale behaviour as in getLimits.
        if (microMarketDTO != null) {
          rateLimitsDTO.setMinimumRatePerKg(
              rateLimitsDTO
                  .getMaximumRatePerKg()
                  .subtract(
                      microMarketDTO
                          .getMaximumDiscount()
                          .divide(BigDecimal.valueOf(100), RoundingMode.UP)
                          .multiply(rateLimitsDTO.getMaximumRatePerKg())));
        }

      } else {
        // Simulates the booking and applies flat discounts for the micromarket and retail type.
        // Each discount log's remarks hold JSON with the lane rate before and after, and the
        // minimum rate is the maximum rate minus the sum of those reductions.
        ConsignmentBookDTO consignmentBookDTO = consignmentBookSimulationService.simulateCalculations(consignmentDTO, contractDetailsDTO, laneDTO, retailConsignmentDTO);
        // apply flat discounts
        List<ConsignmentDiscountLogDTO> discountLogDTOS = clientDiscountTransactionalService
            .applyFlatDiscounts(consignmentBookDTO,
                retailRateRequestDTO.getZoomMicroMarketCode(),
                retailRateRequestDTO.getRetailType());

        BigDecimal totalLaneDiscount = BigDecimal.ZERO;
        for (ConsignmentDiscountLogDTO discountLog : discountLogDTOS) {
          // The remarks are parsed as ApplicableDiscountDto. Remarks that fail to parse make Gson
          // throw and stop the limit calculation.
          ApplicableDiscountDto applicableDiscountDto = new Gson()
              .fromJson(discountLog.getRemarks(),
                  ApplicableDiscountDto.class);
          BigDecimal currentLaneDiscount = applicableDiscountDto.getOldLaneRate()
              .subtract(applicableDiscountDto.getUpdatedLaneRate());
          log.info("Discount code {}, condition {} applied; Lane rate difference {}",
              discountLog.getDiscountCode(), discountLog.getDiscountConditionCode(),
              currentLaneDiscount);
          // Example: reductions of 2.00 and 1.50 add up to 3.50, so a maximum of 20 gives a
          // minimum of 16.50.
          totalLaneDiscount = totalLaneDiscount.add(currentLaneDiscount);
        }
        // The minimum never goes below zero: when the reductions reach or pass the maximum rate,
        // the minimum is set to zero.
        if(rateLimitsDTO.getMaximumRatePerKg().compareTo(totalLaneDiscount) <=0)
          rateLimitsDTO.setMinimumRatePerKg(BigDecimal.ZERO);
        else
          rateLimitsDTO
              .setMinimumRatePerKg(rateLimitsDTO.getMaximumRatePerKg().subtract(totalLaneDiscount));
      }
    }
    log.info("Minimum rate per kg set as {}", rateLimitsDTO.getMinimumRatePerKg());

    log.info("Rate limits calculated: {}", rateLimitsDTO);

    return rateLimitsDTO;
  }

  /**
   * Box and bike types are billed and saved inside their own paths and are never upserted here.
   * Every other type goes through billRetailConsignmentHelper and is upserted in this same
   * transaction only when the result is flagged for upsert. Estimates are never flagged.
   */
  @Override
  @Transactional
  public RetailUpsertEventDTO billRetailConsignment(
      RetailConsignmentDTO retailConsignmentDTO, boolean toPay) {
    RetailUpsertEventDTO upsertEventDTO;
    if (Constants.RETAIL_TYPE_BOX_BIKE.contains(retailConsignmentDTO.getRetailType())) {
      upsertEventDTO = billBoxAndBikeConsignment(retailConsignmentDTO, toPay);
    } else {
      upsertEventDTO = billRetailConsignmentHelper(retailConsignmentDTO, toPay);
      if (BooleanUtils.isTrue(upsertEventDTO.getToUpsert())) {
        upsert(upsertEventDTO);
      }
    }
    log.info(
        "Successfully Billed To Pay Consignment for Cnote {} - {}",
        retailConsignmentDTO.getCnote(),
        upsertEventDTO.getRetailChargesDTO());
    return upsertEventDTO;
  }

  /**
   * Holds two distributed locks, one on the cnote and one on the discount code, while billing. Two
   * bills for the same CN cannot interleave, and neither can two checks and increments of one
   * discount's usage count.
   */
  @Override
  @Transactional
  @Locks({
    @Lock(
        ns = LockNamespace.CONSIGNMENT_BOOK,
        key = "#{#args[0].cnote}"),
    @Lock(
        ns = LockNamespace.SPOT_DISCOUNT,
        key = "#{#args[0].discountCode}")
  })
  public RetailUpsertEventDTO acquireLockAndBillRetailConsignment(
      RetailConsignmentDTO retailConsignmentDTO, boolean toPay) {
    // This is a call on this instance, so billRetailConsignment's own @Transactional is not
    // applied again. The transaction opened for this method covers the whole bill.
    return billRetailConsignment(retailConsignmentDTO, toPay);
  }

  /**
   * Same dispatch as billRetailConsignment, but the contract, candidate lanes and GST details come
   * from the caller, so no contract, pincode or GST lookups happen here.
   */
  @Override
  @Transactional
  public RetailUpsertEventDTO billRetailConsignmentWithPreFetchedLane(
      RetailConsignmentDTO retailConsignmentDTO,
      ContractDetailsDTO contractDetailsDTO,
      List<ZoomLaneDTO> zoomLaneDTOs,
      GstDetailsDTO gstDetailsDTO,
      boolean toPay) {
    RetailUpsertEventDTO upsertEventDTO;
    if (Constants.RETAIL_TYPE_BOX_BIKE.contains(retailConsignmentDTO.getRetailType())) {
      upsertEventDTO =
          billBoxAndBikeConsignmentWithPreFetchedLane(
              retailConsignmentDTO, contractDetailsDTO, zoomLaneDTOs, gstDetailsDTO, toPay);
    } else {
      upsertEventDTO =
          billRetailConsignmentWithPreFetchedLaneHelper(
              retailConsignmentDTO, contractDetailsDTO, gstDetailsDTO, zoomLaneDTOs, toPay);
      if (BooleanUtils.isTrue(upsertEventDTO.getToUpsert())) {
        upsert(upsertEventDTO);
      }
    }
    log.info(
        "Successfully Billed To Pay Consignment for Cnote {} - {}",
        retailConsignmentDTO.getCnote(),
        upsertEventDTO.getRetailChargesDTO());
    return upsertEventDTO;
  }

  /**
   * The pre-fetched-lane variant under the same pair of locks, keyed on the cnote and the discount
   * code.
   */
  @Override
  @Transactional
  @Locks({
    @Lock(
        ns = LockNamespace.CONSIGNMENT_BOOK,
        key = "#{#args[0].cnote}"),
    @Lock(
        ns = LockNamespace.SPOT_DISCOUNT,
        key = "#{#args[0].discountCode}")
  })
  public RetailUpsertEventDTO acquireLockAndBillRetailConsignmentWithPreFetchedLane(
      RetailConsignmentDTO retailConsignmentDTO,
      ContractDetailsDTO contractDetailsDTO,
      List<ZoomLaneDTO> zoomLaneDTOs,
      GstDetailsDTO gstDetailsDTO,
      boolean toPay) {
    return billRetailConsignmentWithPreFetchedLane(
        retailConsignmentDTO, contractDetailsDTO, zoomLaneDTOs, gstDetailsDTO, toPay);
  }

  /**
   * Rejects the ERETL client, then resolves the active contract with the cc/box retail type,
   * micromarket and consignor. It derives GST from the origin and billing states, loads discount
   * info and hands off to the box or bike biller with no lanes, so lanes are looked up per slab.
   */
  private RetailUpsertEventDTO billBoxAndBikeConsignment(
      RetailConsignmentDTO retailConsignmentDTO, boolean toPay) {
    if ("ERETL".equals(retailConsignmentDTO.getClientCode())) {
      throw new ZoomBillingException(
          retailConsignmentDTO.getRetailType() + " is not valid for ERETL client.");
    }
    Response<ClientContractDTO> contractResponse;
    try {
      // Acquire Contract.
      contractResponse =
          microServicesClientHelperService.getCurrentActiveContract(
              retailConsignmentDTO.getServiceType(),
              retailConsignmentDTO.getClientCode(),
              null,
              retailConsignmentDTO.getRetailType(),
              retailConsignmentDTO.getZoomMicroMarketCode(),
              retailConsignmentDTO.getZoomConsignorCode(),
              retailConsignmentDTO.getBookingTimestamp());
    } catch (ContractingException exception) {
      contractingErrorPublishService.publish(
          retailConsignmentDTO, FailedConsignmentCause.CONTRACT_NOT_FOUND);
      throw new ZoomBillingException(exception.getAppErrorCode(), exception.getAppErrorMessage());
    }

    if (contractResponse != null && contractResponse.getResponse() != null) {

      ContractDetailsDTO contractDetailsDTO =
          new ContractDetailsDTO(contractResponse.getResponse());
      String dortavikState = pincodeService.fetchStateIsoCode(retailConsignmentDTO.getFromPincode());

      // With no bill-to address, the client state is the origin state, or the destination state
      // for TO_PAY. A bill-to address always sets the client state from its pincode.
      String clientState;
      if (retailConsignmentDTO.getRetailBillToAddressDTO() == null) {
        clientState = dortavikState;
        if (PaymentMode.TO_PAY.name().equals(retailConsignmentDTO.getPaymentMode())) {
          clientState = pincodeService.fetchStateIsoCode(retailConsignmentDTO.getToPincode());
        }
      } else {
        clientState =
            pincodeService.fetchStateIsoCode(
                retailConsignmentDTO.getRetailBillToAddressDTO().getRetailBillToPincode());
      }

      // The GST split, whether IGST or CGST with SGST/UGST, follows from the two states together
      // with the client GSTIN and PAN.
      GstDetailsDTO gstDetailsDTO =
          gstService.getGstDetails(
              dortavikState,
              clientState,
              retailConsignmentDTO.getClientGstIn(),
              retailConsignmentDTO.getClientPan());

      RetailChargesDTO retailChargesDTO =
          setGstFieldsForRetailChargesDTO(retailConsignmentDTO, gstDetailsDTO, contractDetailsDTO);

      // Looked up by discount code as of the creation timestamp. The result can be null, and the
      // billers treat null as "no discount".
      DiscountInfoDTO discountInfoDTO =
          discountService.getDiscountInformation(
              retailConsignmentDTO.getDiscountCode(), retailConsignmentDTO.getCreationTimestamp());

      // Only BOX goes to the box biller. Every other type accepted by the caller's box/bike check
      // is billed as a bike.
      if (RetailType.BOX.name().equals(retailConsignmentDTO.getRetailType())) {
        return billBoxConsignment(
            retailConsignmentDTO,
            contractDetailsDTO,
            retailChargesDTO,
            gstDetailsDTO,
            toPay,
            discountInfoDTO,
            null,
            false);
      }
      return billBikeConsignment(
          retailConsignmentDTO,
          contractDetailsDTO,
          retailChargesDTO,
          gstDetailsDTO,
          toPay,
          discountInfoDTO,
          null,
          false);
    } else {
      // The default message is used only when the whole response is null. A response with a null
      // body reports its own error message.
      String errorMessage = "No Active contract found for " + retailConsignmentDTO.getClientCode() + ".";
      if (contractResponse != null) {
        errorMessage = contractResponse.getErrorMessage();
      }
      throw new ZoomBillingException(errorMessage);
    }
  }

  /**
   * Converts the GST fractions from GstDetailsDTO into percentages: a rate given as 0.18 is stored
   * near 18, computed in double arithmetic. A missing rate becomes BigDecimal.ZERO. It also sets
   * the cnote and contract metadata.
   */
  private RetailChargesDTO setGstFieldsForRetailChargesDTO(
      RetailConsignmentDTO retailConsignmentDTO,
      GstDetailsDTO gstDetailsDTO,
      ContractDetailsDTO contractDetailsDTO) {
    RetailChargesDTO retailChargesDTO = new RetailChargesDTO();
    retailChargesDTO.setIgstPercent(
        gstDetailsDTO.getIgst() != null
            ? BigDecimal.valueOf(gstDetailsDTO.getIgst().doubleValue() * 100)
            : BigDecimal.ZERO);
    retailChargesDTO.setSgstPercent(
        gstDetailsDTO.getSgst() != null
            ? BigDecimal.valueOf(gstDetailsDTO.getSgst().doubleValue() * 100)
            : BigDecimal.ZERO);
    retailChargesDTO.setCgstPercent(
        gstDetailsDTO.getCgst() != null
            ? BigDecimal.valueOf(gstDetailsDTO.getCgst().doubleValue() * 100)
            : BigDecimal.ZERO);
    retailChargesDTO.setUgstPercent(
        gstDetailsDTO.getUgst() != null
            ? BigDecimal.valueOf(gstDetailsDTO.getUgst().doubleValue() * 100)
            : BigDecimal.ZERO);
    retailChargesDTO.setCnote(retailConsignmentDTO.getCnote());
    setContractDetails(retailChargesDTO, retailConsignmentDTO, contractDetailsDTO);
    return retailChargesDTO;
  }

  /**
   * Bulk box/bike billing: no ERETL check and no contract or GST lookups. isBulk is true, so lanes
   * are chosen from the given list instead of being fetched.
   */
  private RetailUpsertEventDTO billBoxAndBikeConsignmentWithPreFetchedLane(
      RetailConsignmentDTO retailConsignmentDTO,
      ContractDetailsDTO contractDetailsDTO,
      List<ZoomLaneDTO> zoomLaneDTOs,
      GstDetailsDTO gstDetailsDTO,
      boolean toPay) {
    RetailChargesDTO retailChargesDTO =
        setGstFieldsForRetailChargesDTO(retailConsignmentDTO, gstDetailsDTO, contractDetailsDTO);

    DiscountInfoDTO discountInfoDTO =
        discountService.getDiscountInformation(
            retailConsignmentDTO.getDiscountCode(), retailConsignmentDTO.getCreationTimestamp());

    if (RetailType.BOX.name().equals(retailConsignmentDTO.getRetailType())) {
      return billBoxConsignment(
          retailConsignmentDTO,
          contractDetailsDTO,
          retailChargesDTO,
          gstDetailsDTO,
          toPay,
          discountInfoDTO,
          zoomLaneDTOs,
          true);
    }
    return billBikeConsignment(
        retailConsignmentDTO,
        contractDetailsDTO,
        retailChargesDTO,
        gstDetailsDTO,
        toPay,
        discountInfoDTO,
        zoomLaneDTOs,
        true);
  }

  /**
   * Fills contract metadata from the contract code, the two parts of the contract reference and
   * the consignment's micromarket code.
   */
  private void setContractDetails(
      RetailChargesDTO retailChargesDTO,
      RetailConsignmentDTO retailConsignmentDTO,
      ContractDetailsDTO contractDetailsDTO) {

    RetailChargesDTO.ContractMetadata contractMetadata =
        new RetailChargesDTO.ContractMetadata();

    Pair<String, String> referenceComponents =
        getReferenceComponents(contractDetailsDTO.getReference());

    contractMetadata.setContractCode(contractDetailsDTO.getCode());

    contractMetadata.setZoomRetailType(referenceComponents.getFirst());

    contractMetadata.setConsignorCode(referenceComponents.getSecond());

    contractMetadata.setZoomMmCode(retailConsignmentDTO.getZoomMicroMarketCode());

    retailChargesDTO.setContractMetadata(contractMetadata);
  }

  /**
   * Splits a reference on ':'. "A:B" gives (A, B), "A" gives (A, "") and "A:B:C" gives (A, B) and
   * drops the rest. A null reference throws from split.
   */
  private Pair<String, String> getReferenceComponents(String reference) {
    String[] components = reference.split(":");
    if (components.length > 1) {
      return Pair.of(components[0], components[1]);
    } else {
      return Pair.of(components[0], "");
    }
  }

  /**
   * Bills a bike: finds the cc slab, resolves the lane for that slab, simulates charges, adds
   * premium and adjustment charges and converts them to retail charges. An estimate stops after
   * discount, TDS and GST. Otherwise it saves, applies the discount, takes out TDS, adds GST and
   * stores premium charges.
   */
  private RetailUpsertEventDTO billBikeConsignment(
      RetailConsignmentDTO retailConsignmentDTO,
      ContractDetailsDTO contractDetailsDTO,
      RetailChargesDTO retailChargesDTO,
      GstDetailsDTO gstDetailsDTO,
      boolean toPay,
      DiscountInfoDTO discountInfoDTO,
      List<ZoomLaneDTO> zoomLaneDTOs,
      boolean isBulk) {
    // The cc drives slab selection below, so a bike without one cannot be priced.
    if (retailConsignmentDTO.getCc() == null) {
      throw new ZoomBillingException("No CC value provided for Bike");
    }
    ConsignmentDTO parentConsignmentDTO =
        converterService.convertRetailConsignment(retailConsignmentDTO, false);

    ZoomLaneDTO lane;
    if (!isBulk) {
      // The slab is found from the contract's cc slabs. Its sequence number selects the lane.
      SlabDTO chargedWeightSlab =
          CommonUtils.findSlab(contractDetailsDTO.getCcSlabs(), retailConsignmentDTO.getCc());

      if (chargedWeightSlab == null) {
        log.warn(
            "No slab found for cc {}, micromarket {}",
            retailConsignmentDTO.getCc(),
            retailConsignmentDTO.getZoomMicroMarketCode());
        throw new ZoomBillingException("No slab found.");
      }
      // Fetch Lane for Bike
      lane =
          consignmentBookService.getLaneForRetailConsignment(
              parentConsignmentDTO,
              contractDetailsDTO,
              chargedWeightSlab.getSequence(),
              !retailConsignmentDTO.getEstimate());

      if (lane == null) {
        log.warn(
            "Could not fetch lane for bike cc {}, micromarket {}",
            retailConsignmentDTO.getCc(),
            retailConsignmentDTO.getZoomMicroMarketCode());
        throw new ZoomBillingException("Could not fetch lane rate for bike.");
      }
    } else {
      // In bulk, the first lane in the list is used regardless of its cft. Optional.of(...).get()
      // only unwraps the Optional from findFirst, and an empty list throws.
      lane =
          Optional.of(zoomLaneDTOs.stream().findFirst())
              .get()
              .orElseThrow(() -> new ZoomBillingException("Could not fetch lane rate for bike."));
    }

    // Calculate basic freight
    ConsignmentBookDTO calculatedCnBookDTO =
        consignmentBookSimulationService.simulateCalculations(
            parentConsignmentDTO, contractDetailsDTO, lane, retailConsignmentDTO);

    // Status BILLED and the client GSTIN are set on the simulated DTO before the estimate check,
    // so an estimate carries them too, though it is never saved.
    calculatedCnBookDTO.setGstin(retailConsignmentDTO.getClientGstIn());
    calculatedCnBookDTO.setCnBookStatus(CnBookStatus.BILLED.name());

    // Premium and adjustment charges come straight from the request and are added to the simulated
    // total before the conversion below reads it.
    if (retailConsignmentDTO.getPremiumCharges() != null) {
      retailChargesDTO.setPremiumCharges(retailConsignmentDTO.getPremiumCharges());

      calculatedCnBookDTO.setTotalCharges(
          calculatedCnBookDTO.getTotalCharges().add(retailConsignmentDTO.getPremiumCharges()));
    }

    if (retailConsignmentDTO.getAdjustmentCharges() != null) {
      retailChargesDTO.setAdjustmentCharges(retailConsignmentDTO.getAdjustmentCharges());

      calculatedCnBookDTO.setTotalCharges(
          calculatedCnBookDTO.getTotalCharges().add(retailConsignmentDTO.getAdjustmentCharges()));
    }

    // Set Charges DTO
    retailChargesDTO =
        converterService.convertToRetailCharges(
            retailChargesDTO, calculatedCnBookDTO, discountInfoDTO);

    // A null saved book gives a null original DTO and a null original status. Together they mark
    // this as a first-time bill.
    ConsignmentBook savedConsignmentBook =
        consignmentBookService.getByCnote(retailConsignmentDTO.getCnote(), false);
    ConsignmentBookDTO originalCnBookDto =
        consignmentBookService.convert(savedConsignmentBook, null);
    CnBookStatus originalStatus =
        Optional.ofNullable(savedConsignmentBook).map(ConsignmentBook::getCnBookStatus).orElse(null);

    // An existing CN book under the same cnote must have been billed on a BIKE charge-weight
    // basis; a box or normal book cannot be overwritten by a bike bill.
    if (originalCnBookDto != null) {
      if (!ChargeWeightBasis.BIKE.equals(
          originalCnBookDto.getBasicFreightDTO().getChargeWeightBasis())) {
        throw new ZoomBillingException(
            "Existing consignment with the same Cnote is not a Bike Consignment");
      }
    }

    // Estimates are priced on the simulated DTO only. The discount is computed but not saved and
    // its usage is not counted, TDS is taken out, and GST is added with no book, so no round-off
    // charge is stored. The event is flagged not to upsert.
    if (BooleanUtils.isTrue(retailConsignmentDTO.getEstimate())) {
      calculateDiscountForEstimation(
          calculatedCnBookDTO,
          retailChargesDTO,
          discountInfoDTO,
          retailConsignmentDTO.getZoomConsignorCode());
      excludeTdsIfNeeded(retailChargesDTO, retailConsignmentDTO);
      setGstCharges(
          retailChargesDTO,
          retailChargesDTO.getTotalAmountWithoutTds(),
          null,
          retailConsignmentDTO.getRoundOffRequired(),
          gstDetailsDTO.getGstin(),
          retailConsignmentDTO.getClientCode(),
          retailConsignmentDTO.getClientGstIn(),
          retailConsignmentDTO.getBookingTimestamp());
      return new RetailUpsertEventDTO(
          originalCnBookDto,
          savedConsignmentBook,
          retailConsignmentDTO,
          retailChargesDTO,
          gstDetailsDTO,
          null,
          contractDetailsDTO,
          toPay,
          discountInfoDTO,
          false,
          originalStatus);
    }

    // Save Consignment Book
    ConsignmentBook updatedConsignmentBook =
        consignmentBookService.save(
            parentConsignmentDTO,
            contractDetailsDTO,
            calculatedCnBookDTO,
            savedConsignmentBook,
            null,
            lane);

    // Runs after the save because the discount row needs the new book's id. It also lowers the
    // book's total by the discount. It runs as an update when an original book existed, and then
    // the discount code cannot change.
    applyAndCalculateDiscount(
        updatedConsignmentBook,
        retailChargesDTO,
        discountInfoDTO,
        calculatedCnBookDTO,
        retailConsignmentDTO.getZoomConsignorCode(),
        originalCnBookDto != null);

    // TDS must come first: it sets totalAmountWithoutTds, which setGstCharges uses as the taxable
    // amount.
    excludeTdsIfNeeded(retailChargesDTO, retailConsignmentDTO);

    setGstCharges(
        retailChargesDTO,
        retailChargesDTO.getTotalAmountWithoutTds(),
        updatedConsignmentBook,
        retailConsignmentDTO.getRoundOffRequired(),
        gstDetailsDTO.getGstin(),
        retailConsignmentDTO.getClientCode(),
        retailConsignmentDTO.getClientGstIn(),
        retailConsignmentDTO.getBookingTimestamp());

    // Needs the saved book's id. It overwrites an existing premium row, or creates one only when a
    // premium amount was given.
    setPremiumCharges(retailChargesDTO, updatedConsignmentBook.getId());

    return new RetailUpsertEventDTO(
        originalCnBookDto,
        updatedConsignmentBook,
        retailConsignmentDTO,
        retailChargesDTO,
        gstDetailsDTO,
        null,
        contractDetailsDTO,
        toPay,
        discountInfoDTO,
        true,
        originalStatus);
  }

  /**
   * Bills a box consignment by pricing each box line separately. Each line's per-box charged
   * weight picks a slab and its lane rate times the box count gives that line's freight. The
   * totals and average lane rate feed one simulation, and save, discount, TDS and GST then follow
   * the bike path. Per-line box rows are saved, or replaced on update.
   */
  private RetailUpsertEventDTO billBoxConsignment(
      RetailConsignmentDTO retailConsignmentDTO,
      ContractDetailsDTO contractDetailsDTO,
      RetailChargesDTO retailChargesDTO,
      GstDetailsDTO gstDetailsDTO,
      boolean toPay,
      DiscountInfoDTO discountInfoDTO,
      List<ZoomLaneDTO> zoomLaneDTOs,
      boolean isBulk) {
    ConsignmentDTO parentConsignmentDTO =
        converterService.convertRetailConsignment(retailConsignmentDTO, false);
    ZoomLaneDTO lane;
    List<BoxDetailsDTO> boxDetailsDTOList = retailConsignmentDTO.getBoxDetailsDTOList();
    if (CollectionUtils.isEmpty(boxDetailsDTOList)) {
      throw new ZoomBillingException("Box details not present.");
    }
    // Four running totals over all box lines; they become the RetailBoxFreightDTO handed to the
    // simulation.
    BigDecimal totalBasicFreight = BigDecimal.ZERO,
        totalLaneRate = BigDecimal.ZERO,
        totalBoxes = BigDecimal.ZERO,
        totalChargedWeight = BigDecimal.ZERO;
    List<BoxChargesDTO> boxChargesDTOList = Lists.newArrayList();
    // Caches one lane per slab sequence, so several box lines in the same slab cost a single lane
    // lookup.
    Map<Integer, ZoomLaneDTO> laneDTOMap = Maps.newHashMap();
    for (BoxDetailsDTO boxDetailsDTO : boxDetailsDTOList) {
      // The per-box charged weight comes from the contract and the box's details. The slab must be
      // found in the contract's charged-weight slabs, or billing stops.
      BigDecimal currentChargeWeight =
          CommonUtils.calculateChargeWeightPerBoxForBoxType(contractDetailsDTO, boxDetailsDTO);
      SlabDTO chargedWeightSlab =
          CommonUtils.findSlab(contractDetailsDTO.getChargedWeightSlabs(), currentChargeWeight);
      if (chargedWeightSlab == null) {
        log.warn(
            "No slab found for box {}, micromarket {}",
            boxDetailsDTO,
            retailConsignmentDTO.getZoomMicroMarketCode());
        throw new ZoomBillingException("No slab found.");
      }
      if (!isBulk) {
        ConsignmentDTO consignmentDTO =
            converterService.convertBoxConsignment(retailConsignmentDTO, boxDetailsDTO);
        if (laneDTOMap.containsKey(chargedWeightSlab.getSequence())) {
          lane = laneDTOMap.get(chargedWeightSlab.getSequence());
        } else {
          lane =
              consignmentBookService.getLaneForRetailConsignment(
                  consignmentDTO,
                  contractDetailsDTO,
                  chargedWeightSlab.getSequence(),
                  !retailConsignmentDTO.getEstimate());
          throwExceptionIfLaneIsNullForBoxDetails(lane, boxDetailsDTO);
          laneDTOMap.put(chargedWeightSlab.getSequence(), lane);
        }
      } else {
        // In bulk, the lane is the first one whose cft equals the slab sequence, so the caller
        // must supply a lane for every slab the boxes reach.
        lane =
            zoomLaneDTOs
                .stream()
                .filter(zoomLaneDTO -> zoomLaneDTO.getCft().intValue() == chargedWeightSlab.getSequence())
                .findFirst()
                .orElseThrow(
                    () ->
                        new ZoomBillingException(
                            String.format(
                                "Could not fetch lane rate for box type %s.", boxDetailsDTO)));
      }
      log.info(
          "For box details {}, cft {}, slab is {}",
          boxDetailsDTO,
          contractDetailsDTO.getCft(),
          chargedWeightSlab);
      // totalBasicFreight and totalLaneRate receive the same product for each line, so the two
      // sums stay equal.
      BigDecimal currentCharges =
          lane.getRate().multiply(BigDecimal.valueOf(boxDetailsDTO.getNumberOfBoxes().intValue()));
      totalBasicFreight = totalBasicFreight.add(currentCharges);
      totalLaneRate =
          totalLaneRate.add(
              lane.getRate().multiply(BigDecimal.valueOf(boxDetailsDTO.getNumberOfBoxes().intValue())));
      totalBoxes = totalBoxes.add(BigDecimal.valueOf(boxDetailsDTO.getNumberOfBoxes().intValue()));
      totalChargedWeight =
          totalChargedWeight.add(
              currentChargeWeight.multiply(
                  BigDecimal.valueOf(boxDetailsDTO.getNumberOfBoxes().intValue())));
      boxChargesDTOList.add(
          BoxChargesDTO.builder()
              .basicFreight(currentCharges)
              .boxes(boxDetailsDTO.getNumberOfBoxes())
              .cft(chargedWeightSlab.getSequence())
              .laneRate(lane.getRate())
              .laneRateCode(lane.getCode())
              .build());
    }
    // Example: 3 boxes at rate 100 and 2 boxes at rate 150 give freight 600 over 5 boxes, an
    // average of 120.00. If every line has zero boxes, this division throws ArithmeticException.
    BigDecimal averageLaneRate = totalLaneRate.divide(totalBoxes, 2, RoundingMode.HALF_UP);
    RetailBoxFreightDTO retailBoxFreightDTO =
        RetailBoxFreightDTO.builder()
            .totalBasicFreight(totalBasicFreight)
            .totalBoxes(totalBoxes.intValue())
            .averageLaneRate(averageLaneRate)
            .totalChargedWeight(totalChargedWeight)
            .build();
    // The box simulation takes the aggregate freight DTO, not a single lane, which is why the save
    // below passes the box freight and a null lane.
    ConsignmentBookDTO calculatedCnBookDTO =
        consignmentBookSimulationService.simulateCalculationsForBox(
            parentConsignmentDTO, contractDetailsDTO, retailBoxFreightDTO, retailConsignmentDTO);
    if (retailConsignmentDTO.getPremiumCharges() != null) {
      retailChargesDTO.setPremiumCharges(retailConsignmentDTO.getPremiumCharges());
      calculatedCnBookDTO.setTotalCharges(
          calculatedCnBookDTO.getTotalCharges().add(retailConsignmentDTO.getPremiumCharges()));
    }
    if (retailConsignmentDTO.getAdjustmentCharges() != null) {
      retailChargesDTO.setAdjustmentCharges(retailConsignmentDTO.getAdjustmentCharges());
      calculatedCnBookDTO.setTotalCharges(
          calculatedCnBookDTO.getTotalCharges().add(retailConsignmentDTO.getAdjustmentCharges()));
    }
    retailChargesDTO =
        converterService.convertToRetailCharges(
            retailChargesDTO, calculatedCnBookDTO, discountInfoDTO);
    ConsignmentBook savedConsignmentBook =
        consignmentBookService.getByCnote(retailConsignmentDTO.getCnote(), false);
    ConsignmentBookDTO originalCnBookDto = consignmentBookService.convert(savedConsignmentBook, null);
    CnBookStatus originalStatus =
        Optional.ofNullable(savedConsignmentBook).map(ConsignmentBook::getCnBookStatus).orElse(null);
    // An existing CN book with this cnote must have been billed on a BOX basis.
    if (originalCnBookDto != null
        && !ChargeWeightBasis.BOX.equals(
            originalCnBookDto.getBasicFreightDTO().getChargeWeightBasis())) {
      throw new ZoomBillingException("Existing consignment with the same Cnote is not a Box Consignment");
    }
    if (BooleanUtils.isTrue(retailConsignmentDTO.getEstimate())) {
      calculateDiscountForEstimation(
          calculatedCnBookDTO,
          retailChargesDTO,
          discountInfoDTO,
          retailConsignmentDTO.getZoomConsignorCode());
      excludeTdsIfNeeded(retailChargesDTO, retailConsignmentDTO);
      setGstCharges(
          retailChargesDTO,
          retailChargesDTO.getTotalAmountWithoutTds(),
          null,
          retailConsignmentDTO.getRoundOffRequired(),
          gstDetailsDTO.getGstin(),
          retailConsignmentDTO.getClientCode(),
          retailConsignmentDTO.getClientGstIn(),
          retailConsignmentDTO.getBookingTimestamp());
      return new RetailUpsertEventDTO(
          originalCnBookDto,
          savedConsignmentBook,
          retailConsignmentDTO,
          retailChargesDTO,
          gstDetailsDTO,
          null,
          contractDetailsDTO,
          toPay,
          discountInfoDTO,
          false,
          originalStatus);
    }
    // Unlike the bike path, the GSTIN and BILLED status are set only once the estimate branch has
    // been passed.
    calculatedCnBookDTO.setGstin(retailConsignmentDTO.getClientGstIn());
    calculatedCnBookDTO.setCnBookStatus(CnBookStatus.BILLED.name());
    ConsignmentBook updatedConsignmentBook =
        consignmentBookService.save(
            parentConsignmentDTO,
            contractDetailsDTO,
            calculatedCnBookDTO,
            savedConsignmentBook,
            retailBoxFreightDTO,
            null);
    applyAndCalculateDiscount(
        updatedConsignmentBook,
        retailChargesDTO,
        discountInfoDTO,
        calculatedCnBookDTO,
        retailConsignmentDTO.getZoomConsignorCode(),
        originalCnBookDto != null);
    excludeTdsIfNeeded(retailChargesDTO, retailConsignmentDTO);
    setGstCharges(
        retailChargesDTO,
        retailChargesDTO.getTotalAmountWithoutTds(),
        updatedConsignmentBook,
        retailConsignmentDTO.getRoundOffRequired(),
        gstDetailsDTO.getGstin(),
        retailConsignmentDTO.getClientCode(),
        retailConsignmentDTO.getClientGstIn(),
        retailConsignmentDTO.getBookingTimestamp());
    setPremiumCharges(retailChargesDTO, updatedConsignmentBook.getId());
    // A first bill saves new box rows against the new book. On update, the rows are built against
    // the saved book's id and replace the ones stored under it.
    if (originalCnBookDto == null) {
      List<ConsignmentBoxDetails> consignmentBoxDetailsList =
          createBoxDetails(boxChargesDTOList, updatedConsignmentBook);
      consignmentBoxDetailsService.save(consignmentBoxDetailsList);
    } else {
      List<ConsignmentBoxDetails> consignmentBoxDetailsList =
          createBoxDetails(boxChargesDTOList, savedConsignmentBook);
      consignmentBoxDetailsService.update(consignmentBoxDetailsList, savedConsignmentBook.getId());
    }
    return new RetailUpsertEventDTO(
        originalCnBookDto,
        updatedConsignmentBook,
        retailConsignmentDTO,
        retailChargesDTO,
        gstDetailsDTO,
        null,
        contractDetailsDTO,
        toPay,
        discountInfoDTO,
        true,
        originalStatus);
  }

  /**
   * Stops box billing with a billing exception when the lane lookup for a slab returned nothing.
   */
  private void throwExceptionIfLaneIsNullForBoxDetails(
      ZoomLaneDTO lane, BoxDetailsDTO boxDetailsDTO) {
    if (lane == null) {
      log.warn("Could not fetch lane for box type {}", boxDetailsDTO);
      throw new ZoomBillingException("Could not fetch lane rate for box.");
    }
  }

  /**
   * A new book, or one that was UNBILLED before, gets a create-invoice event. Otherwise
   * checkAndInvalidate re-invoices when party or GST details changed. When nothing there changed,
   * a note event built from the change log between the original and updated book is sent.
   */
  @Override
  /**
   * Make call to invoicing service here for box rates
   *
   * @param upsertEventDTO
   */
  public void publishInvoicingEventsForBoxAndBike(RetailUpsertEventDTO upsertEventDTO) {
    if (upsertEventDTO.getOriginalCnBookDto() == null
        || CnBookStatus.UNBILLED.equals(upsertEventDTO.getOriginalStatus())) {
      log.info(
          "Sending create invoice event for Box/Bike Consignment {}",
          upsertEventDTO.getRetailConsignmentDTO().getCnote());
      sendCreateDetailsToInvoicing(
          upsertEventDTO.getUpdatedConsignmentBook(),
          upsertEventDTO.getRetailConsignmentDTO(),
          upsertEventDTO.getRetailChargesDTO(),
          upsertEventDTO.getGstDetailsDTO(),
          upsertEventDTO.getRetailConsignmentDTO().getCreateProFormaInvoice());
    } else if (!checkAndInvalidate(
        upsertEventDTO.getOriginalCnBookDto(),
        upsertEventDTO.getUpdatedConsignmentBook(),
        upsertEventDTO.getRetailConsignmentDTO(),
        upsertEventDTO.getRetailChargesDTO(),
        upsertEventDTO.getGstDetailsDTO())) {
      log.info(
          "Sending create note event for Box/Bike Consignment {}",
          upsertEventDTO.getRetailConsignmentDTO().getCnote());
      sendNoteDetailsToInvoicing(
          upsertEventDTO.getOriginalCnBookDto(), upsertEventDTO.getUpdatedConsignmentBook());
    }
  }

  /**
   * Standard retail billing. The ERETL client is switched to corporate context. The payload is
   * validated, the contract resolved, micromarket floors enforced for non-to-pay and GST and
   * discount info prepared. An estimate returns computed charges. A real bill invalidates any
   * prior billed book, saves a fresh or reprocessed book and returns an event flagged for upsert.
   */
  private RetailUpsertEventDTO billRetailConsignmentHelper(
      RetailConsignmentDTO retailConsignmentDTO, boolean toPay) {
    if ("ERETL".equals(retailConsignmentDTO.getClientCode())) {
      // Changes the business context on the current UserContext as well as the DTO's service type,
      // so later steps treat this consignment as corporate.
      UserContext.current().setBusinessContext(BusinessContext.ZOOM_CORPORATE);
      retailConsignmentDTO.setServiceType(ServiceType.ZOOM_CORPORATE.name());
    }
    // For anything that is not to-pay, rate, fuel, FOV, waybill, cft and invoice value are
    // required, and cft is brought into range.
    validatePayload(retailConsignmentDTO, !toPay);
    ConsignmentBook savedConsignmentBook =
        consignmentBookService.getByCnote(retailConsignmentDTO.getCnote(), false);
    // An existing book keeps the contract it was billed under; only new CNs take the currently
    // active contract.
    ClientContractDTO clientContractDTO =
        fetchValidContract(retailConsignmentDTO, savedConsignmentBook);
    log.info("Fetched contract {} for cnote {}", clientContractDTO.getCode(), retailConsignmentDTO.getCnote());
    ContractDetailsDTO contractDetailsDTO = new ContractDetailsDTO(clientContractDTO);
    // To-pay consignments skip the floor checks, because their negotiated fields are not used.
    if (!toPay) {
      validateMicromarketLimits(retailConsignmentDTO, contractDetailsDTO, null);
      log.info("Validated Micromarket Limits {}", retailConsignmentDTO.getCnote());
    }
    // Without a bill-to address the client state is the origin state, or the destination state for to-pay
    String dortavikState, clientState;
    dortavikState = pincodeService.fetchStateIsoCode(retailConsignmentDTO.getFromPincode());
    if (retailConsignmentDTO.getRetailBillToAddressDTO() == null) {
      clientState = dortavikState;
      if (PaymentMode.TO_PAY.name().equals(retailConsignmentDTO.getPaymentMode())) {
        clientState = pincodeService.fetchStateIsoCode(retailConsignmentDTO.getToPincode());
      }
    } else {
      clientState =
          pincodeService.fetchStateIsoCode(
              retailConsignmentDTO.getRetailBillToAddressDTO().getRetailBillToPincode());
    }
    GstDetailsDTO gstDetailsDTO =
        gstService.getGstDetails(
            dortavikState,
            clientState,
            retailConsignmentDTO.getClientGstIn(),
            retailConsignmentDTO.getClientPan());
    // To-pay bills leave the fuel and FOV percentages out of the charges DTO.
    RetailChargesDTO retailChargesDTO =
        buildRetailChargesDto(gstDetailsDTO, retailConsignmentDTO, contractDetailsDTO, toPay);
    retailChargesDTO.setCnote(retailConsignmentDTO.getCnote());
    DiscountInfoDTO discountInfoDTO =
        discountService.getDiscountInformation(
            retailConsignmentDTO.getDiscountCode(), retailConsignmentDTO.getCreationTimestamp());
    if (BooleanUtils.isTrue(retailConsignmentDTO.getEstimate())) {
      log.info("Estimating Retail Charges {}", retailConsignmentDTO.getCnote());
      retailChargesDTO =
          estimateRetailCharges(
              contractDetailsDTO,
              retailConsignmentDTO,
              retailChargesDTO,
              toPay,
              discountInfoDTO,
              savedConsignmentBook,
              gstDetailsDTO);
      return new RetailUpsertEventDTO(
          null,
          null,
          retailConsignmentDTO,
          retailChargesDTO,
          gstDetailsDTO,
          null,
          contractDetailsDTO,
          toPay,
          discountInfoDTO,
          false,
          null);
    } else {
      log.info("Billing Retail CN {}", retailConsignmentDTO.getCnote());
      // Converted before invalidateIfRequired runs, which can mark the stored book DORMANT.
      ConsignmentBookDTO originalCnBookDto = consignmentBookService.convert(savedConsignmentBook, null);
      // The id returned is the previously billed book, or null. Its documents are copied to the
      // new book further down.
      Long invalidatedCNBookId = invalidateIfRequired(retailConsignmentDTO);
      ConsignmentDTO consignmentDTO =
          converterService.convertRetailConsignment(retailConsignmentDTO, toPay);
      ConsignmentBook updatedConsignmentBook =
          getConsignmentBookForRetail(
              retailConsignmentDTO,
              originalCnBookDto,
              consignmentDTO,
              invalidatedCNBookId,
              toPay);
      if (updatedConsignmentBook != null) {
        updatedConsignmentBook.setGstin(retailConsignmentDTO.getClientGstIn());
        // The original status recorded here is the updated book's status; upsert later replaces it
        // from the original DTO.
        return new RetailUpsertEventDTO(
            originalCnBookDto,
            updatedConsignmentBook,
            retailConsignmentDTO,
            retailChargesDTO,
            gstDetailsDTO,
            consignmentDTO,
            contractDetailsDTO,
            toPay,
            discountInfoDTO,
            true,
            updatedConsignmentBook.getCnBookStatus());
      } else {
        throw new ZoomBillingException("Could not create new CN Book entry.");
      }
    }
  }

  /**
   * Bulk standard retail billing with a pre-fetched contract, GST details and lanes. Only the
   * first lane is used. Estimates are priced without saving, and a cnote that already has a CN
   * book is rejected outright.
   */
  private RetailUpsertEventDTO billRetailConsignmentWithPreFetchedLaneHelper(
      RetailConsignmentDTO retailConsignmentDTO,
      ContractDetailsDTO contractDetailsDTO,
      GstDetailsDTO gstDetailsDTO,
      List<ZoomLaneDTO> zoomLaneDTOs,
      boolean toPay) {
    validatePayload(retailConsignmentDTO, !toPay);
    ZoomLaneDTO zoomLaneDTO =
        Optional.of(zoomLaneDTOs.stream().findFirst())
            .get()
            .orElseThrow(
                () ->
                    new ZoomBillingException(
                        "Lane not found for retail consignment. Cnote: %s",
                        new Object[] {retailConsignmentDTO.getCnote()}));
    // Floor limits are checked against the pre-fetched lane, so no lane lookup happens here.
    if (!toPay) {
      validateMicromarketLimits(retailConsignmentDTO, contractDetailsDTO, zoomLaneDTO);
    }
    RetailChargesDTO retailChargesDTO =
        buildRetailChargesDto(gstDetailsDTO, retailConsignmentDTO, contractDetailsDTO, toPay);
    retailChargesDTO.setCnote(retailConsignmentDTO.getCnote());
    DiscountInfoDTO discountInfoDTO =
        discountService.getDiscountInformation(
            retailConsignmentDTO.getDiscountCode(), retailConsignmentDTO.getCreationTimestamp());
    if (BooleanUtils.isTrue(retailConsignmentDTO.getEstimate())) {
      retailChargesDTO =
          estimateRetailChargesForBulk(
              contractDetailsDTO,
              retailConsignmentDTO,
              retailChargesDTO,
              discountInfoDTO,
              gstDetailsDTO,
              zoomLaneDTO,
              toPay);
      return new RetailUpsertEventDTO(
          null,
          null,
          retailConsignmentDTO,
          retailChargesDTO,
          gstDetailsDTO,
          null,
          contractDetailsDTO,
          toPay,
          discountInfoDTO,
          false,
          null);
    } else {
      ConsignmentBook savedConsignmentBook =
          consignmentBookService.getByCnote(retailConsignmentDTO.getCnote(), false);
      // Bulk billing only creates new CN books; updating an existing one is refused.
      if (savedConsignmentBook != null) {
        throw new ZoomBillingException(
            "Updates are now allowed while bulk billing Retail Consignments. Only estimate allowed.");
      }
      ConsignmentDTO consignmentDTO =
          converterService.convertRetailConsignment(retailConsignmentDTO, toPay);
      ConsignmentBook updatedConsignmentBook =
          getConsignmentBookWithPreFetchedLane(
              consignmentDTO, contractDetailsDTO, zoomLaneDTO, toPay);
      if (updatedConsignmentBook != null) {
        updatedConsignmentBook.setGstin(retailConsignmentDTO.getClientGstIn());
        return new RetailUpsertEventDTO(
            null,
            updatedConsignmentBook,
            retailConsignmentDTO,
            retailChargesDTO,
            gstDetailsDTO,
            consignmentDTO,
            contractDetailsDTO,
            toPay,
            discountInfoDTO,
            true,
            updatedConsignmentBook.getCnBookStatus());
      } else {
        throw new ZoomBillingException("Could not create new CN Book entry.");
      }
    }
  }
  /**
   * Returns the contract for billing. An existing book's contract is fetched by its stored code;
   * otherwise the active contract at the booking timestamp is fetched. A lookup failure is
   * recorded as CONTRACT_NOT_FOUND, and an empty response throws with the CMS error message when
   * there is one.
   */
  private ClientContractDTO fetchValidContract(
      RetailConsignmentDTO retailConsignmentDTO, ConsignmentBook existingCnBook) {
    Response<ClientContractDTO> contractResponse;
    try {
      if (existingCnBook != null) {
        contractResponse =
            microServicesClientHelperService.getContractByCode(existingCnBook.getContractCode());
      } else {
        contractResponse =
            microServicesClientHelperService.getCurrentActiveContract(
                retailConsignmentDTO.getServiceType(),
                retailConsignmentDTO.getClientCode(),
                null,
                retailConsignmentDTO.getRetailType(),
                retailConsignmentDTO.getZoomMicroMarketCode(),
                retailConsignmentDTO.getZoomConsignorCode(),
               retailConsignmentDTO.getBookingTimestamp());
      }
    } catch (ContractingException exception) {
      this.contractingErrorPublishService.publish(
          retailConsignmentDTO, FailedConsignmentCause.CONTRACT_NOT_FOUND);
      throw new ZoomBillingException(exception.getAppErrorCode(), exception.getAppErrorMessage());
    }
    if (contractResponse != null && contractResponse.getResponse() != null) {
      return contractResponse.getResponse();
    } else {
      String errorMessage = "No Active contract found for " + retailConsignmentDTO.getClientCode() + ".";
      if (contractResponse != null) {
        errorMessage = contractResponse.getErrorMessage();
      }
      throw new ZoomBillingException(errorMessage);
    }
  }

  /**
   * Invalidates the replay-log entry, then acts only when a BILLED book exists for the cnote. A
   * NORMAL book is always made dormant with a change log and note. Any other type is made dormant
   * and invalidated only when the client code changed. The id is returned whenever the stored book
   * was BILLED, even if it was left as it was.
   */
  private Long invalidateIfRequired(RetailConsignmentDTO retailConsignmentDTO) {
    replayLogKeyMetadataDao.invalidateReplay(retailConsignmentDTO.getCnote(), this.zoomBillingTopic);
    ConsignmentBook consignmentBook =
        consignmentBookService.getByCnote(retailConsignmentDTO.getCnote(), false);
    if (consignmentBook == null || !CnBookStatus.BILLED.equals(consignmentBook.getCnBookStatus())) {
      return null;
    }
    if (CnoteType.NORMAL.equals(consignmentBook.getCnoteType())) {
      invalidateNormalConsignment(consignmentBook);
    } else if (!consignmentBook.getClientCode().equals(retailConsignmentDTO.getClientCode())) {
      consignmentBook.setCnBookStatus(CnBookStatus.DORMANT);
      consignmentBookService.save(consignmentBook);
      // failIfNotFound is the inverse of the pro-forma flag, so the invalidation is allowed to
      // miss an invoice when the stored bill was pro-forma.
      sendInvalidateEvent(
          consignmentBook.getId(),
          consignmentBook.getServiceType(),
          !retailConsignmentDTO.getCreateProFormaInvoice());
    }
    log.info(
        "Invalidated CnBook {} for Consignment {}",
        consignmentBook.getId(),
        retailConsignmentDTO.getCnote());
    return consignmentBook.getId();
  }

  /**
   * Makes a NORMAL book dormant and logs it as a switch from NORMAL to NORMAL_TO_PAY. The billing
   * component changes are diffed against an empty ConsignmentBookDTO, so every component counts as
   * removed. The change-log total is then published as a note.
   */
  private void invalidateNormalConsignment(ConsignmentBook consignmentBook) {
    log.info(
        "Need to invalidate consignment {} id {}", consignmentBook.getCnote(), consignmentBook.getId());
    consignmentBook.setCnBookStatus(CnBookStatus.DORMANT);
    consignmentBookService.save(consignmentBook);
    List<ChangeLogDTO.BillingComponentChangeLog> billingComponentChanges =
        consignmentBookService.getBillingComponentChanges(
            consignmentBookService.convert(consignmentBook, null), new ConsignmentBookDTO());
    ChangeLogDTO logs =
        changeLogService.createLogsFromBillingComponents(
            consignmentBook.getId(),
            Collections.singletonList(
                ChangeLogDTO.PropertyChangeLog.builder()
                    .fieldCategory(FieldCategory.CNOTE_TYPE)
                    .oldValue(CnoteType.NORMAL.toString())
                    .newValue(CnoteType.NORMAL_TO_PAY.toString())
                    .build()),
            billingComponentChanges,
            true);
    log.info("Created Invalidate Change Logs for cn book {}: {}", consignmentBook.getId(), logs);

    // Corporate books keep their change logs but publish no note.
    if (ServiceType.ZOOM_CORPORATE.equals(consignmentBook.getServiceType())) {
      log.info("Did not push change logs for cn - {}", consignmentBook.getId());
      return;
    }

    try {
      publisher.publish(
          CreateNotePayload.builder()
              .balance(logs.getTotalChange())
              .componentId(String.valueOf(logs.getConsignmentBookId()))
              .changeLogIds(Lists.newArrayList(logs.getId()))
              .serviceType(consignmentBook.getServiceType().name())
              .build());
    } catch (Exception e) {
      log.error(
          "Unable to publish client change event to invoicing for cnBookId {}, error: {}",
          logs.getConsignmentBookId(),
          ExceptionUtils.getFullStackTrace(e));
      // A publish failure becomes a billing exception, so the surrounding billing call fails
      // rather than leaving the book dormant without a note.
      throw new ZoomBillingException("Exception while publishing event to Invoicing");
    }
  }

  /**
   * Prices each consignment independently with billBFRetailConsignment and sums the results.
   */
  @Override
  public RetailChargesBulkDTO billBFRetailConsignmentBulk(
      List<RetailConsignmentDTO> retailConsignmentDTOs) {
    return aggregateRetailCharges(
        retailConsignmentDTOs.stream()
            .map(this::billBFRetailConsignment)
            .collect(Collectors.toList()));
  }

  /**
   * Each sum starts at zero, so an empty list gives zero totals. Every element must have all four
   * fields non-null, or the reduction throws.
   */
  private RetailChargesBulkDTO aggregateRetailCharges(List<RetailChargesDTO> retailChargesDTOS) {
    return RetailChargesBulkDTO.builder()
        .retailChargesDTOList(retailChargesDTOS)
        .tdsRoundOffAmountSum(
            retailChargesDTOS.stream()
                .map(RetailChargesDTO::getTdsRoundOffAmount)
                .reduce(BigDecimal.ZERO, BigDecimal::add))
        .totalAmountSum(
            retailChargesDTOS.stream()
                .map(RetailChargesDTO::getTotalAmount)
                .reduce(BigDecimal.ZERO, BigDecimal::add))
        .totalAmountWithoutTdsSum(
            retailChargesDTOS.stream()
                .map(RetailChargesDTO::getTotalAmountWithoutTds)
                .reduce(BigDecimal.ZERO, BigDecimal::add))
        .totalRoundOffAmountSum(
            retailChargesDTOS.stream()
                .map(RetailChargesDTO::getTotalRoundOffAmount)
                .reduce(BigDecimal.ZERO, BigDecimal::add))
        .build();
  }

  /**
   * Computes charges from rates given in the request alone: no contract, lane, save, discount or
   * GST. Charged weight depends on the charge basis and freight is weight times rate. Optional
   * fuel, FOV, waybill, handling, ODA, OPA and other charges are added, TDS is taken out and the
   * total is rounded up to a whole unit.
   */
  @Override
  public RetailChargesDTO billBFRetailConsignment(RetailConsignmentDTO retailConsignmentDTO) {
    if (retailConsignmentDTO.getRatePerKg() == null) {
      throw new ZoomBillingException("Rate per kg cannot be null.");
    }
    RetailChargesDTO retailChargesDTO = new RetailChargesDTO();
    BigDecimal chargedWeight = null;
    // Switching on a null charge basis throws NullPointerException before any case is matched.
    switch (retailConsignmentDTO.getZoomChargeBasis()) {
      case ACT:
          if (retailConsignmentDTO.getActualWeight() == null) {
            throw new ZoomBillingException("Actual weight cannot be null for ACT charge basis shipment.");
          }
          chargedWeight = retailConsignmentDTO.getActualWeight();
          break;
      case CFT:
          if (retailConsignmentDTO.getVolume() == null) {
            throw new ZoomBillingException("Volume cannot be null for CFT charge basis shipment.");
          }
          if (retailConsignmentDTO.getCft() == null) {
            throw new ZoomBillingException("Cft cannot be null CFT charge basis shipment.");
          }
          // The CFT basis uses volumetric weight and raises it to the actual weight when that is
          // heavier: cft 6 × volume 10 = 60, and an actual weight of 75 makes the charged weight
          // 75.
          chargedWeight = retailConsignmentDTO.getCft().multiply(retailConsignmentDTO.getVolume());
          if (retailConsignmentDTO.getActualWeight() != null &&
            chargedWeight.compareTo(retailConsignmentDTO.getActualWeight()) < 0) {
            chargedWeight = retailConsignmentDTO.getActualWeight();
          }
          break;
      case BAG:
          if (retailConsignmentDTO.getBoxes() == null) {
            throw new ZoomBillingException("Boxes cannot be null for BAG charge basis shipment.");
          }
          // The BAG basis charges cft per box: cft 8 with 5 boxes charges 40.
          chargedWeight = retailConsignmentDTO.getCft().multiply(BigDecimal.valueOf(retailConsignmentDTO.getBoxes().intValue()));
          break;
      default:
          throw new ZoomBillingException("Invalid charge basis " + retailConsignmentDTO.getZoomChargeBasis());
    }
    retailChargesDTO.setZoomChargeBasis(retailConsignmentDTO.getZoomChargeBasis());
    retailChargesDTO.setCft(retailConsignmentDTO.getCft());
    log.info("Charged weight for cnote {} is {}", retailConsignmentDTO.getCnote(), chargedWeight);
    retailChargesDTO.setChargedWeight(chargedWeight);
    // Example: 75 × rate 12 = 900 basic freight.
    BigDecimal basicFreight = chargedWeight.multiply(retailConsignmentDTO.getRatePerKg());
    BigDecimal totalCharges = basicFreight;
    log.info("Basic freight for cnote {} is {}", retailConsignmentDTO.getCnote(), basicFreight);
    retailChargesDTO.setBasicFreight(basicFreight);
    retailChargesDTO.setRatePerKg(retailConsignmentDTO.getRatePerKg());

    // The percentage division rounds up at the product's scale: 900 × 10 = 9000 gives 90, and 900
    // × 10.5 = 9450.0 gives 94.5. The stored value is rescaled to four places, but the unscaled
    // amount is what gets added to the total.
    if (retailConsignmentDTO.getFuelSurchargePercent() != null) {
      BigDecimal fuelSurcharge =
          basicFreight
              .multiply(retailConsignmentDTO.getFuelSurchargePercent())
              .divide(BigDecimal.valueOf(100), RoundingMode.UP);
      retailChargesDTO.setFuelSurcharge(fuelSurcharge.setScale(4, RoundingMode.HALF_UP));
      retailChargesDTO.setFuelSurchargePercent(retailConsignmentDTO.getFuelSurchargePercent());
      log.info(
          "Fuel Surcharge for cnote {} is {}", retailConsignmentDTO.getCnote(), fuelSurcharge);
      totalCharges = totalCharges.add(fuelSurcharge);
    }

    // FOV is charged on the customer invoice value, which must be present whenever an FOV percent
    // is given: 50000 × 0.2 / 100 = 100.0.
    if (retailConsignmentDTO.getFovPercent() != null) {
      BigDecimal fov =
          retailConsignmentDTO
              .getCustomerInvoiceValue()
              .multiply(retailConsignmentDTO.getFovPercent())
              .divide(BigDecimal.valueOf(100), RoundingMode.UP);
      retailChargesDTO.setFov(fov);
      retailChargesDTO.setFovPercent(retailConsignmentDTO.getFovPercent());
      log.info("Fov for cnote {} is {}", retailConsignmentDTO.getCnote(), fov);
      totalCharges = totalCharges.add(fov);
    }

    BigDecimal wayBillCharge = retailConsignmentDTO.getWayBillCharge();
    if (wayBillCharge != null) {
      retailChargesDTO.setWayBillCharge(wayBillCharge);
      log.info("WayBillCharge for cnote {} is {}", retailConsignmentDTO.getCnote(), wayBillCharge);
      totalCharges = totalCharges.add(wayBillCharge);
    }

    BigDecimal handlingCharges = retailConsignmentDTO.getHandlingCharges();
    if (handlingCharges != null) {
      retailChargesDTO.setHandlingCharges(handlingCharges);
      log.info("handling charge for cnote {} is {}", retailConsignmentDTO.getCnote(), handlingCharges);
      totalCharges = totalCharges.add(handlingCharges);
    }

    BigDecimal odaCharge = retailConsignmentDTO.getOdaCharge();
    if (odaCharge != null) {
      retailChargesDTO.setOdaCharge(odaCharge);
      log.info("oda charge for cnote {} is {}", retailConsignmentDTO.getCnote(), odaCharge);
      totalCharges = totalCharges.add(odaCharge);
    }

    BigDecimal opaCharge = retailConsignmentDTO.getOpaCharge();
    if (opaCharge != null) {
      retailChargesDTO.setOpaCharge(opaCharge);
      log.info("opa charge for cnote {} is {}", retailConsignmentDTO.getCnote(), opaCharge);
      totalCharges = totalCharges.add(opaCharge);
    }

    BigDecimal otherCharges = retailConsignmentDTO.getOtherCharges();
    if (otherCharges != null) {
      retailChargesDTO.setOtherCharges(otherCharges);
      log.info("Other charges for cnote {} is {}", retailConsignmentDTO.getCnote(), otherCharges);
      totalCharges = totalCharges.add(otherCharges);
    }

    retailChargesDTO.setTotalAmount(totalCharges);
    // This path applies no discount, so both discount totals are cleared.
    retailChargesDTO.setTotalAmountWithoutDiscount(null);
    retailChargesDTO.setTotalAmountWithDiscount(null);
    // The round-off is taken after TDS: a net total of 1234.20 rounds up to 1235.
    excludeTdsIfNeeded(retailChargesDTO, retailConsignmentDTO);
    retailChargesDTO.setTotalRoundOffAmount(retailChargesDTO.getTotalAmount()
        .setScale(0, RoundingMode.UP));
    return retailChargesDTO;
  }

  /**
   * An existing book that is not NORMAL is made DORMANT and its invoice invalidated, and the call
   * must find the invoice. Its id is returned; a missing or NORMAL book returns null.
   */
  @Override
  @Transactional
  public Long convertToNormalIfExists(ConsignmentDTO consignmentDTO) {
    ConsignmentBook existingCNBook =
        consignmentBookService.getByCnote(consignmentDTO.getCnote(), false);
    if (existingCNBook != null && !CnoteType.NORMAL.equals(existingCNBook.getCnoteType())) {
      existingCNBook.setCnBookStatus(CnBookStatus.DORMANT);
      consignmentBookService.save(existingCNBook);
      sendInvalidateEvent(existingCNBook.getId(), existingCNBook.getServiceType(), true);
      return existingCNBook.getId();
    }
    return null;
  }

  /**
   * Takes the consignment-book lock on the key list, holds it for 20 seconds and releases it when
   * the method returns.
   */
  @Override
  @Transactional
  @Locks(@Lock(ns = LockNamespace.CONSIGNMENT_BOOK, key = "#{#args[0]}"))
  public void lock(List<String> keys) {
    try {
      log.info(" locked for {}", keys);
      Thread.sleep(20000);
      log.info(" releasing lock for {}", keys);
    } catch (InterruptedException e) {
      log.error("error : {}", e.getMessage());
    }
  }

  /**
   * Builds a rate request from the consignment and computes its limits; the dynamic property
   * chooses version two. An existing book with unchanged client and locations pins the lane code
   * it was billed on. The consignment's own values are then checked against the minimums.
   */
  private void validateMicromarketLimits(
      RetailConsignmentDTO retailConsignmentDTO,
      ContractDetailsDTO contractDetailsDTO,
      ZoomLaneDTO zoomLaneDTO) {
    final RetailRateRequestDTO retailRequest =
        RetailRateRequestDTO.builder()
            .cft(retailConsignmentDTO.getCft())
            .clientCode(retailConsignmentDTO.getClientCode())
            .fromBranchCode(retailConsignmentDTO.getFromBranchCode())
            .fromPcCode(retailConsignmentDTO.getFromPcCode())
            .toBranchCode(retailConsignmentDTO.getToBranchCode())
            .toPcCode(retailConsignmentDTO.getToPcCode())
            .zoomMicroMarketCode(retailConsignmentDTO.getZoomMicroMarketCode())
            .consignmentLiability(retailConsignmentDTO.getConsignmentLiability())
            .retailType(retailConsignmentDTO.getRetailType())
            .build();
    ConsignmentBook consignmentBook =
        consignmentBookService.getByCnote(retailConsignmentDTO.getCnote(), false);
    String associatedLaneCode = null;
    if (consignmentBook != null) {
      ConsignmentBookDTO savedConsignmentBookDTO =
          consignmentBookService.convert(consignmentBook, null);
      if (isClientAndLocationUnchanged(savedConsignmentBookDTO, retailConsignmentDTO)) {
        associatedLaneCode = consignmentBook.getLaneRateCode();
      }
    }
    DynamicProperty property =
        dynamicPropertyService.getProperty(
            DynamicPropertyType.MICROMARKET_RATE_LIMITS_V2_ENABLED,
            null,
            ServiceType.ZOOM_RETAIL.name());
    RetailRateLimitsDTO limits;
    // The property value is parsed by commons-lang toBoolean, so "true", "on" and "yes" turn
    // version two on; a missing property means version one.
    if(property != null && BooleanUtils.isTrue(BooleanUtils.toBoolean(property.getValue()))) {
      limits = getLimitsV2(retailRequest,retailConsignmentDTO,contractDetailsDTO,associatedLaneCode,retailConsignmentDTO.getBookingTimestamp(), zoomLaneDTO);
    } else {
      limits = getLimits(retailRequest, contractDetailsDTO, associatedLaneCode, retailConsignmentDTO.getBookingTimestamp(), zoomLaneDTO);
    }

    doValidateMicromarketLimits(retailConsignmentDTO, limits);
  }

  /**
   * Checks FOV, fuel surcharge, waybill charge and rate per kg, in that order. Each must be
   * non-null on both sides and at least the minimum, and the first failure raises its own message.
   * Maximums are not checked. Example: a minimum rate of 16.50 rejects a rate of 16.
   */
  private void doValidateMicromarketLimits(
      RetailConsignmentDTO retailConsignmentDTO, RetailRateLimitsDTO limits) {
    if (retailConsignmentDTO.getFovPercent() != null
        && limits.getMinimumFovPercent() != null
        && retailConsignmentDTO.getFovPercent().compareTo(limits.getMinimumFovPercent()) >= 0) {
      if (retailConsignmentDTO.getFuelSurchargePercent() != null
          && limits.getMinimumFuelSurchargePercent() != null
          && retailConsignmentDTO
                  .getFuelSurchargePercent()
                  .compareTo(limits.getMinimumFuelSurchargePercent())
              >= 0) {
        if (retailConsignmentDTO.getWayBillCharge() != null
            && limits.getMinimumWayBillCharge() != null
            && retailConsignmentDTO.getWayBillCharge().compareTo(limits.getMinimumWayBillCharge())
                >= 0) {
          if (retailConsignmentDTO.getRatePerKg() != null
              && limits.getMinimumRatePerKg() != null
              && retailConsignmentDTO.getRatePerKg().compareTo(limits.getMinimumRatePerKg()) >= 0) {
            return;
          } else {
            throw new ZoomBillingException("Rate does not adhere to floor limits.");
          }
        } else {
          throw new ZoomBillingException("Way Bill charges does not adhere to floor limits.");
        }
      } else {
        throw new ZoomBillingException("Surcharge rates does not adhere to floor limits.");
      }
    } else {
      throw new ZoomBillingException("Fov rates does not adhere to floor limits.");
    }
  }

  /**
   * Starts the charges DTO from GST percentages and contract metadata, then copies the negotiated
   * rate, cft, charge basis and adjustment. Fuel and FOV percentages are copied only when the bill
   * is not to-pay.
   */
  private RetailChargesDTO buildRetailChargesDto(GstDetailsDTO gstDetailsDTO,
      RetailConsignmentDTO retailConsignmentDTO, ContractDetailsDTO contractDetailsDTO, boolean toPay) {
    RetailChargesDTO retailChargesDTO = new RetailChargesDTO();

    retailChargesDTO.setIgstPercent(gstDetailsDTO.getIgst() != null ?
        BigDecimal.valueOf(gstDetailsDTO.getIgst().doubleValue() * 100.0) : BigDecimal.ZERO);
    retailChargesDTO.setSgstPercent(gstDetailsDTO.getSgst() != null ?
        BigDecimal.valueOf(gstDetailsDTO.getSgst().doubleValue() * 100.0) : BigDecimal.ZERO);
    retailChargesDTO.setCgstPercent(gstDetailsDTO.getCgst() != null ?
        BigDecimal.valueOf(gstDetailsDTO.getCgst().doubleValue() * 100.0) : BigDecimal.ZERO);
    retailChargesDTO.setUgstPercent(gstDetailsDTO.getUgst() != null ?
        BigDecimal.valueOf(gstDetailsDTO.getUgst().doubleValue() * 100.0) : BigDecimal.ZERO);
    setContractDetails(retailChargesDTO, retailConsignmentDTO, contractDetailsDTO);

    if (!toPay) {
      retailChargesDTO.setFuelSurchargePercent(retailConsignmentDTO.getFuelSurchargePercent());
      retailChargesDTO.setFovPercent(retailConsignmentDTO.getFovPercent());
    }
    retailChargesDTO.setRatePerKg(retailConsignmentDTO.getRatePerKg());
    retailChargesDTO.setCft(retailConsignmentDTO.getCft());
    retailChargesDTO.setZoomChargeBasis(retailConsignmentDTO.getZoomChargeBasis());
    retailChargesDTO.setAdjustmentCharges(retailConsignmentDTO.getAdjustmentCharges());

    return retailChargesDTO;
  }

  /**
   * Creates or reprocesses the CN book. A new CN goes through contract and lane resolution, using
   * the retail path or the generic to-pay path. An existing CN is first rebuilt with its stored
   * rates. It keeps its contract and lane when client and locations are unchanged and is
   * re-resolved otherwise. Documents from the invalidated book move to the result.
   */
  private ConsignmentBook getConsignmentBookForRetail(RetailConsignmentDTO retailConsignmentDTO,
      ConsignmentBookDTO originalCnBookDto, ConsignmentDTO consignmentDTO, Long originalCnBookId,
      boolean toPay) {
    ConsignmentBook consignmentBookToReturn;

    if (originalCnBookDto == null) {
      if (!toPay) {
        consignmentBookToReturn = fetchContractAndProcess(retailConsignmentDTO, consignmentDTO);
      } else {
        consignmentBookToReturn =
            consignmentBookService.fetchContractAndProcess(consignmentDTO, false, true);
      }
    } else {
      // Replaces cft, rate, fuel, FOV and waybill with the stored book's values, so this save
      // reproduces the old pricing; upsert later applies the new negotiated values as deltas.
      RetailConsignmentDTO retailConsignmentDTOAsExistingCnBook =
          updateRetailConsignmentDtoAsExisting(retailConsignmentDTO, originalCnBookDto);
      ConsignmentDTO consignmentDTOAsExistingCnBook =
          converterService.convertRetailConsignment(retailConsignmentDTOAsExistingCnBook, toPay);

      consignmentBookToReturn = (isClientAndLocationUnchanged(originalCnBookDto, retailConsignmentDTO)
          ? consignmentBookService.preProcessAndSave(consignmentDTOAsExistingCnBook,
              originalCnBookDto.getContractCode(), originalCnBookDto.getLaneRateCode(), true)
          : fetchContractAndProcess(retailConsignmentDTO, consignmentDTOAsExistingCnBook));
    }

    log.info("Processed and Fetched Cn Book {}" , retailConsignmentDTO.getCnote());

    if (consignmentBookToReturn != null) {
      // The source id can be null when no billed book was invalidated.
      consignmentDocumentService
          .copyDocumentsAndGetCount(originalCnBookId, consignmentBookToReturn.getId(), false);
    }

    return consignmentBookToReturn;
  }

  /**
   * Saves a bulk book with the given lane. Non-to-pay requires a lane; to-pay goes through the
   * corporate pre-processing.
   */
  private ConsignmentBook getConsignmentBookWithPreFetchedLane(ConsignmentDTO consignmentDTO,
      ContractDetailsDTO contractDetailsDTO, ZoomLaneDTO zoomLaneDTO, boolean toPay) {
    ConsignmentBook consignmentBookToReturn;
    if (!toPay) {
      consignmentBookToReturn = preProcessAndSaveRetailConsignmentBook(consignmentDTO,
          contractDetailsDTO, zoomLaneDTO);
    } else {
      consignmentBookToReturn =
          consignmentBookService.preProcessAndSaveCorporateConsignmentBook(consignmentDTO, contractDetailsDTO, zoomLaneDTO, false);
    }
    return consignmentBookToReturn;
  }

  /**
   * Fetches the active contract with the consignment's movement type, retail type, micromarket and
   * consignor. It resolves the lane for the cft slab and saves the book. A missing contract or
   * lane throws, and contracting failures are recorded first.
   */
  private ConsignmentBook fetchContractAndProcess(RetailConsignmentDTO retailConsignmentDTO,
      ConsignmentDTO consignmentDTO) {
    Response<ClientContractDTO> contractResponse;
    try {
      contractResponse = microServicesClientHelperService.getCurrentActiveContract(ServiceType
          .valueOf(consignmentDTO.getServiceType()).name(), consignmentDTO.getCmsClientCode(),
          consignmentDTO.getCnMovementType(), retailConsignmentDTO.getRetailType(),
          retailConsignmentDTO.getZoomMicroMarketCode(), retailConsignmentDTO.getZoomConsignorCode(),
          consignmentDTO.getBookingTimestamp());
    } catch(ContractingException exception) {
      this.contractingErrorPublishService.publish(retailConsignmentDTO, FailedConsignmentCause.CONTRACT_NOT_FOUND);
      throw new ZoomBillingException(exception.getAppErrorCode(), exception.getAppErrorMessage());
    }

    if (contractResponse != null && contractResponse.getResponse() != null) {
      ContractDetailsDTO contractDetailsDTO = new ContractDetailsDTO(contractResponse.getResponse());
      ZoomLaneDTO zoomLaneDTO = consignmentBookService.getLaneForRetailConsignment(consignmentDTO,
          contractDetailsDTO, CommonUtils.getIntegerValue(retailConsignmentDTO.getCft()), true);
      if (zoomLaneDTO != null) {
        return consignmentBookService.preProcessAndSave(consignmentDTO, contractDetailsDTO, zoomLaneDTO);
      }
      throw new ZoomBillingException("No Lane found for the consignment.");
    }

    String errorMessage = "No Active contract found for " + retailConsignmentDTO.getClientCode() + ".";
    if (contractResponse != null) {
      errorMessage = contractResponse.getErrorMessage();
    }
    throw new ZoomBillingException(errorMessage);
  }

  private ConsignmentBook preProcessAndSaveRetailConsignmentBook(ConsignmentDTO consignmentDTO,
      ContractDetailsDTO contractDetailsDTO, ZoomLaneDTO zoomLaneDTO) {
    if (zoomLaneDTO != null) {
      return consignmentBookService.preProcessAndSave(consignmentDTO, contractDetailsDTO,
          zoomLaneDTO);
    }
    throw new ZoomBillingException("No Lane found for the consignment.");
  }

  /**
   * True only when client code and both origin and destination pincode and branch codes all match.
   * The stored fields are the receivers of equals, so they must be non-null.
   */
  private boolean isClientAndLocationUnchanged(ConsignmentBookDTO originalCnBookDto,
      RetailConsignmentDTO retailConsignmentDTO) {
    return originalCnBookDto.getClientCode().equals(retailConsignmentDTO.getClientCode())
        && originalCnBookDto.getFromPcCode().equals(retailConsignmentDTO.getFromPcCode())
        && originalCnBookDto.getFromBranchCode().equals(retailConsignmentDTO.getFromBranchCode())
        && originalCnBookDto.getToPcCode().equals(retailConsignmentDTO.getToPcCode())
        && originalCnBookDto.getToBranchCode().equals(retailConsignmentDTO.getToBranchCode());
  }

  /**
   * Returns a copy of the request carrying the stored book's cft, final lane rate, fuel
   * percentage, FOV rate and processing total. The caller's DTO is left unchanged.
   */
  private RetailConsignmentDTO updateRetailConsignmentDtoAsExisting(
      RetailConsignmentDTO retailConsignmentDTO, ConsignmentBookDTO consignmentBookDTO) {
    RetailConsignmentDTO updatedRetailConsignmentDto =
        CommonUtils.copyProperties(retailConsignmentDTO, RetailConsignmentDTO.class);

    updatedRetailConsignmentDto.setCft(consignmentBookDTO.getBasicFreightDTO().getCft());
    updatedRetailConsignmentDto
        .setRatePerKg(consignmentBookDTO.getBasicFreightDTO().getFinalLaneRate());
    updatedRetailConsignmentDto
        .setFuelSurchargePercent(consignmentBookDTO.getFuelSurchargeDTO().getFscPercentage());
    updatedRetailConsignmentDto.setFovPercent(consignmentBookDTO.getFovDTO().getChargePerUnit());
    updatedRetailConsignmentDto.setWayBillCharge(consignmentBookDTO.getProcessingChargesDTO().getTotal());

    return updatedRetailConsignmentDto;
  }

  /**
   * Chooses the invoicing event from the status the book had before this bill. DATA_MISSING and
   * UNBILLED books get a create-invoice event. BILLED books are re-invoiced when party details
   * changed and get a note otherwise. Any other status throws, and a null status throws from the
   * switch.
   */
  @Override
  public void publishUpsertEvent(RetailUpsertEventDTO upsertEventDTO) {
    switch (upsertEventDTO.getOriginalStatus()) {
      case DATA_MISSING:
      case UNBILLED:
        log.info("Sending create invoice event for Consignment {}",
            upsertEventDTO.getRetailConsignmentDTO().getCnote());
        sendCreateDetailsToInvoicing(upsertEventDTO.getUpdatedConsignmentBook(),
            upsertEventDTO.getRetailConsignmentDTO(), upsertEventDTO.getRetailChargesDTO(),
            upsertEventDTO.getGstDetailsDTO(), upsertEventDTO.getRetailConsignmentDTO().getCreateProFormaInvoice());
        break;
      case BILLED:
        if (!checkAndInvalidate(upsertEventDTO.getOriginalCnBookDto(), upsertEventDTO.getUpdatedConsignmentBook(),
            upsertEventDTO.getRetailConsignmentDTO(), upsertEventDTO.getRetailChargesDTO(),
            upsertEventDTO.getGstDetailsDTO())) {
          log.info("Sending create note event for Consignment {}",
              upsertEventDTO.getRetailConsignmentDTO().getCnote());
          sendNoteDetailsToInvoicing(upsertEventDTO.getOriginalCnBookDto(),
              upsertEventDTO.getUpdatedConsignmentBook());
        }
        break;
      default:
        log.error("Retail CN Book (id = {}) found in {} status.", upsertEventDTO.getUpdatedConsignmentBook().getId(),
            upsertEventDTO.getUpdatedConsignmentBook().getCnBookStatus());
        throw new ZoomBillingException("Could not process update request.");
    }
  }

  /**
   * Finishes a standard retail bill. It recalculates the negotiated charges and discount, adds GST
   * and cess, records the original status and adds any round-up VAS to the book total. A book that
   * is DATA_MISSING or UNBILLED moves to BILLED, and the book is saved.
   */
  private void upsert(RetailUpsertEventDTO upsertEventDTO) {
    boolean isCnUpdate = upsertEventDTO.getOriginalCnBookDto() != null;

    if (upsertEventDTO.getOriginalCnBookDto() == null) {
      upsertEventDTO.setOriginalCnBookDto(consignmentBookService.convert(upsertEventDTO.getUpdatedConsignmentBook(), null));
    }

    // Must run before setGstCharges, which taxes the totalAmountWithoutTds that this step leaves
    // behind.
    upsertEventDTO.setRetailChargesDTO(updateNegotiatedChange(upsertEventDTO.getRetailChargesDTO(),
        upsertEventDTO.getUpdatedConsignmentBook(), upsertEventDTO.getRetailConsignmentDTO(),
        upsertEventDTO.getConsignmentDTO(), upsertEventDTO.getContractDetailsDTO(),
        upsertEventDTO.getToPay(), upsertEventDTO.getDiscountInfoDTO(), isCnUpdate));

    setGstCharges(upsertEventDTO.getRetailChargesDTO(), upsertEventDTO.getRetailChargesDTO().getTotalAmountWithoutTds(),
        upsertEventDTO.getUpdatedConsignmentBook(),
        upsertEventDTO.getRetailConsignmentDTO().getRoundOffRequired(),
        upsertEventDTO.getGstDetailsDTO().getGstin(),
        upsertEventDTO.getRetailConsignmentDTO().getClientCode(),
        upsertEventDTO.getRetailConsignmentDTO().getClientGstIn(),
        upsertEventDTO.getRetailConsignmentDTO().getBookingTimestamp());

    // Taken from the original DTO before the status switch below, so publishUpsertEvent later sees
    // the status as it was before billing.
    if (upsertEventDTO.getOriginalCnBookDto() != null) {
      upsertEventDTO.setOriginalStatus(CnBookStatus.valueOf(upsertEventDTO.getOriginalCnBookDto().getCnBookStatus()));
    } else {
      upsertEventDTO.setOriginalStatus(CnBookStatus.UNBILLED);
    }

    // The round-up VAS is set by setGstCharges, and only here is it added to the persisted book
    // total.
    if (upsertEventDTO.getRetailChargesDTO().getRoundOffVasCharge() != null) {
      log.info("Current CN total amount: {}, adding round-up vas : {}",
          upsertEventDTO.getUpdatedConsignmentBook().getTotalCharges(),
          upsertEventDTO.getRetailChargesDTO().getRoundOffVasCharge());
      upsertEventDTO.getUpdatedConsignmentBook().setTotalCharges(upsertEventDTO
          .getUpdatedConsignmentBook().getTotalCharges().add(upsertEventDTO.getRetailChargesDTO().getRoundOffVasCharge()));
    }

    switch (upsertEventDTO.getUpdatedConsignmentBook().getCnBookStatus()) {
      case DATA_MISSING:
      case UNBILLED:
        // The cnote type follows the to-pay flag: NORMAL_TO_PAY for to-pay, RETAIL otherwise.
        upsertEventDTO.getUpdatedConsignmentBook().setCnoteType(BooleanUtils.isTrue(upsertEventDTO.getToPay())
            ? CnoteType.NORMAL_TO_PAY
            : CnoteType.RETAIL);
        upsertEventDTO.getUpdatedConsignmentBook().setCnBookStatus(CnBookStatus.BILLED);
        break;
      case BILLED:
        break;
      default:
        log.error("Retail CN Book (id = {}) found in {} status.", upsertEventDTO.getUpdatedConsignmentBook().getId(),
            upsertEventDTO.getUpdatedConsignmentBook().getCnBookStatus());
        throw new ZoomBillingException("Could not process update request.");
    }
    upsertEventDTO.setUpdatedConsignmentBook(consignmentBookService.save(upsertEventDTO.getUpdatedConsignmentBook()));
  }

  /**
   * For non-to-pay bills, writes the negotiated freight, FOV and processing charges and
   * recalculates the dependent charges against the new freight. The total moves by the sum of the
   * deltas, and fuel surcharge is recomputed last. Adjustment, the cft override, discount and TDS
   * are then applied to the resulting charges.
   */
  private RetailChargesDTO updateNegotiatedChange(RetailChargesDTO retailChargesDTO, ConsignmentBook updatedCnBook,
      RetailConsignmentDTO retailConsignmentDTO, ConsignmentDTO consignmentDTO,
      ContractDetailsDTO contractDetailsDTO, boolean toPay, DiscountInfoDTO discountInfoDTO, boolean isCnUpdate) {
    ConsignmentBookDTO cnBookDTO;

    if (!toPay) {
      // Example: freight 800→900 (+100), FOV 50→40 (−10) and processing unchanged give +90, so a
      // total of 1000 becomes 1090 before fuel surcharge is redone.
      BigDecimal deltaCharge = doUpdateCharges(updatedCnBook, retailConsignmentDTO, contractDetailsDTO);
      // Re-read after doUpdateCharges has saved the new freight, so the dependent charges are
      // computed on it.
      BasicFreightDTO basicFreightDTO = basicFreightService.getDtoByCnBookId(updatedCnBook.getId());
      deltaCharge = deltaCharge.add(updateDependentCharges(updatedCnBook, consignmentDTO, contractDetailsDTO, basicFreightDTO,
          retailConsignmentDTO));

      BigDecimal totalCharge = updatedCnBook.getTotalCharges().add(deltaCharge);
      updatedCnBook.setTotalCharges(totalCharge);

      cnBookDTO = consignmentBookService.convert(updatedCnBook, null);
      // Fuel surcharge goes last because its charge map reads every other component.
      updateFuelSurcharge(basicFreightDTO, cnBookDTO, retailConsignmentDTO);
    } else {
      cnBookDTO = consignmentBookService.convert(updatedCnBook, null);
    }

    cnBookDTO.setAdjustmentCharges(Optional.ofNullable(retailChargesDTO.getAdjustmentCharges()).orElse(BigDecimal.ZERO));
    // The entity total is synced from the DTO, which now includes the recomputed fuel surcharge.
    updatedCnBook.setTotalCharges(cnBookDTO.getTotalCharges());
    retailChargesDTO = converterService.convertToRetailCharges(retailChargesDTO, cnBookDTO, discountInfoDTO);
    // The request cft wins when present, overriding what the conversion produced.
    retailChargesDTO.setCft(retailConsignmentDTO.getCft() != null ? retailConsignmentDTO.getCft() : retailChargesDTO.getCft());
    applyAndCalculateDiscount(updatedCnBook, retailChargesDTO, discountInfoDTO, cnBookDTO,
        retailConsignmentDTO.getZoomConsignorCode(), isCnUpdate);
    excludeTdsIfNeeded(retailChargesDTO, retailConsignmentDTO);

    return retailChargesDTO;
  }

  /**
   * Takes the old fuel surcharge out of the total, builds the fuel charge map from the remaining
   * charges and recalculates with the requested percentage. It saves, puts the new value on the
   * DTO and adds it back. Example: 1090 including 90 of fuel drops to 1000 before the new
   * surcharge is added.
   */
  private void updateFuelSurcharge(BasicFreightDTO basicFreightDTO, ConsignmentBookDTO cnBookDTO,
      RetailConsignmentDTO retailConsignmentDTO) {
    cnBookDTO.setTotalCharges(cnBookDTO.getTotalCharges().subtract(cnBookDTO.getFuelSurchargeDTO().getTotal()));
    Map<String, BigDecimal> chargeMap = consignmentBookService.createChargeMapForFsc(cnBookDTO);
    FuelSurcharge fuelSurcharge = fuelSurchargeService.getByCnBookId(cnBookDTO.getId());
    fuelSurcharge.setFscPercentage(retailConsignmentDTO.getFuelSurchargePercent());
    fuelSurcharge.calculateLite(chargeMap, basicFreightDTO);
    fuelSurchargeService.save(fuelSurcharge);
    cnBookDTO.setFuelSurchargeDTO(fuelSurchargeService.convert(fuelSurcharge));
    cnBookDTO.setTotalCharges(cnBookDTO.getTotalCharges().add(fuelSurcharge.getTotal()));
  }

  /**
   * Sums the deltas of freight, FOV and processing charges for a CN book. Freight is evaluated
   * first, so the freight total passed to updateFov is already the new one; updateFov only logs
   * it.
   */
  private BigDecimal doUpdateCharges(ConsignmentBook consignmentBook,
      RetailConsignmentDTO retailConsignmentDTO, ContractDetailsDTO contractDetailsDTO) {
    BasicFreight basicFreight = basicFreightService.getByCnBookId(consignmentBook.getId());
    FOV fov = fovService.getByCnBookId(consignmentBook.getId());
    ProcessingCharges processingCharges =
        processingChargesService.getByCnBookId(consignmentBook.getId());
    log.info("CONSIGNMENT BOOK: {}", consignmentBook);
    log.info("Retail Consignment: {}", retailConsignmentDTO.toString());
    return updateFreightCharge(basicFreight, retailConsignmentDTO, contractDetailsDTO)
        .add(updateFov(fov, retailConsignmentDTO, getNonNullValue(basicFreight.getTotal())))
        .add(updateProcessingCharges(processingCharges, retailConsignmentDTO));
  }

    /**
     * Dependent charge sub-routine
     *
     * This sub-routine is to be used when one charge's calc method depends upon another one.
     * In this case, we update the charges which are inter-dependent.
     *
     * @return {@code BigDecimal} delta in (dependent total) - (total from IOT)
     */
    private BigDecimal updateDependentCharges(
            ConsignmentBook consignmentBook,
            ConsignmentDTO consignmentDTO,
            ContractDetailsDTO contractDetailsDTO,
            BasicFreightDTO basicFreightDTO,
            RetailConsignmentDTO retailConsignmentDTO) {

        // load charges from db
        // for null objects, setting to default values for the charge
        AppointmentDelivery appointmentDelivery = appointmentDeliveryService
                .getByCnBookId(consignmentBook.getId());

        // Appointment, COD/DOD, green tax, handling, mall, ODA, OPA and Sunday charges are read
        // without a fallback, so those rows must exist for the book.
        CodDod codDod = codDodService
                .getByCnBookId(consignmentBook.getId());

        GreenTax greenTax = greenTaxService
                .getByCnBookId(consignmentBook.getId());

        LiquidHandling liquidHandling = Optional
                .ofNullable(liquidHandlingService.getByCnBookId(consignmentBook.getId()))
                .orElseGet(() -> new LiquidHandling(consignmentBook.getId()));

        HazardousHandling hazardousHandling = Optional
                .ofNullable(hazardousHandlingService.getByCnBookId(consignmentBook.getId()))
                .orElseGet(() -> new HazardousHandling(consignmentBook.getId()));

        MetroCongestion metroCongestion = metroCongestionService
                .getByCnBookId(consignmentBook.getId());

        // A missing metro congestion row is replaced by a zero-total row tied to this book, so it
        // can be recalculated and saved.
        if (metroCongestion == null) {
            metroCongestion = new MetroCongestion();
            metroCongestion.setCnBookId(consignmentBook.getId());
            metroCongestion.setTotal(BigDecimal.ZERO);
        }

        BusinessDevelopmentSurcharge businessDevelopmentSurcharge =
                bdSurchargeService.getByCnBookId(consignmentBook.getId());

        // The business-development surcharge defaults the same way, with a zero total.
        if (businessDevelopmentSurcharge == null) {
            businessDevelopmentSurcharge = new BusinessDevelopmentSurcharge();
            businessDevelopmentSurcharge.setCnBookId(consignmentBook.getId());
            businessDevelopmentSurcharge.setTotal(BigDecimal.ZERO);
        }

        HandlingCharges handlingCharges = handlingChargesService
                .getByCnBookId(consignmentBook.getId());

        MallDelivery mallDelivery = mallDeliveryService
                .getByCnBookId(consignmentBook.getId());

        SEZDelivery sezDelivery = Optional
                .ofNullable((SEZDelivery) sezDeliveryService.getByCnBookId(consignmentBook.getId()))
                .orElseGet(() -> new SEZDelivery(consignmentBook.getId()));

        RailwayDelivery railwayDelivery = Optional
                .ofNullable((RailwayDelivery) railwayDeliveryService.getByCnBookId(consignmentBook.getId()))
                .orElseGet(() -> new RailwayDelivery(consignmentBook.getId()));

        GovernmentCompoundDelivery governmentCompoundDelivery = Optional
                .ofNullable((GovernmentCompoundDelivery) governmentCompoundDeliveryService.getByCnBookId(consignmentBook.getId()))
                .orElseGet(() -> new GovernmentCompoundDelivery(consignmentBook.getId()));

        CanteenDelivery canteenDelivery = Optional
                .ofNullable(canteenDeliveryService.getByCnBookId(consignmentBook.getId()))
                .orElseGet(() -> new CanteenDelivery(consignmentBook.getId()));

        HigherFloor higherFloor = Optional
                .ofNullable(higherFloorService.getByCnBookId(consignmentBook.getId()))
                .orElseGet(() -> new HigherFloor(consignmentBook.getId()));

        DeliveryReattempt deliveryReattempt = Optional
                .ofNullable(deliveryReattemptService.getByCnBookId(consignmentBook.getId()))
                .orElseGet(() -> new DeliveryReattempt(consignmentBook.getId()));

        ODA oda = odaService.getByCnBookId(consignmentBook.getId());

        OPA opa = opaService.getByCnBookId(consignmentBook.getId());

        SundayDelivery sundayDelivery = sundayDeliveryService
                .getByCnBookId(consignmentBook.getId());

        UnionWaraiMathadiCharge unionWaraiMathadiCharge = unionWaraiMathadiChargeService.getByCnBookId(consignmentBook.getId());
        // These three defaults carry no book id; their totals are read through
        // getChargeTotalOrZero, which copes with a missing total.
        if (unionWaraiMathadiCharge == null) {
            unionWaraiMathadiCharge = new UnionWaraiMathadiCharge();
        }

        DedicatedVehicleCharge dedicatedVehicleCharge = dedicatedVehicleChargeService.getByCnBookId(consignmentBook.getId());
        if (dedicatedVehicleCharge == null) {
            dedicatedVehicleCharge = new DedicatedVehicleCharge();
        }

        MaterialHandlingEquipmentCharge materialHandlingEquipmentCharge = materialHandlingEquipmentChargeService.getByCnBookId(consignmentBook.getId());
        if (materialHandlingEquipmentCharge == null) {
            materialHandlingEquipmentCharge = new MaterialHandlingEquipmentCharge();
        }

        // dependent subtotal from IOT (before recalculations)
        BigDecimal originalCharge = appointmentDelivery.getTotal()
                .add(codDod.getTotal())
                .add(greenTax.getTotal())
                .add(getNonNullValue(sezDelivery.getTotal()))
                .add(getNonNullValue(railwayDelivery.getTotal()))
                .add(getNonNullValue(governmentCompoundDelivery.getTotal()))
                .add(getNonNullValue(higherFloor.getTotal()))
                .add(getNonNullValue(deliveryReattempt.getTotal()))
                .add(getNonNullValue(liquidHandling.getTotal()))
                .add(getNonNullValue(hazardousHandling.getTotal()))
                .add(handlingCharges.getTotal())
                .add(mallDelivery.getTotal())
                .add(getNonNullValue(metroCongestion.getTotal()))
                .add(oda.getTotal())
                .add(getNonNullValue(opa.getTotal()))
                .add(getNonNullValue(canteenDelivery.getTotal()))
                .add(businessDevelopmentSurcharge.getTotal())
                .add(sundayDelivery.getTotal())
                .add(CommonUtils.getChargeTotalOrZero(unionWaraiMathadiCharge))
                .add(CommonUtils.getChargeTotalOrZero(dedicatedVehicleCharge))
                .add(CommonUtils.getChargeTotalOrZero(materialHandlingEquipmentCharge));

        // Calculate (these charges can depend on one another)
        appointmentDelivery.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
        codDod.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
        greenTax.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
        // Metro congestion applies or not according to the destination pincode.
        Boolean isMetroApplicable = pincodeService.metroCongestionApplicability(consignmentDTO.getToPincode());
        metroCongestion.calculate(consignmentDTO,contractDetailsDTO,basicFreightDTO,isMetroApplicable);
        liquidHandling.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
        hazardousHandling.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
        handlingCharges.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
        // Whether the business-development surcharge applies depends on the client GSTIN and PAN.
        Boolean isBdSurchargeApplicable = bdSurchargeService.isApplicableForRetail(retailConsignmentDTO.getClientGstIn(), retailConsignmentDTO.getClientPan());
        businessDevelopmentSurcharge.calculate(contractDetailsDTO, basicFreightDTO,isBdSurchargeApplicable);
        mallDelivery.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
        sezDelivery.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
        railwayDelivery.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
        governmentCompoundDelivery.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
        higherFloor.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
        deliveryReattempt.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
        canteenDelivery.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
        oda.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
        opa.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
        sundayDelivery.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
        unionWaraiMathadiCharge.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
        dedicatedVehicleCharge.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
        materialHandlingEquipmentCharge.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);

        // Save charges into DB
        appointmentDeliveryService.save(appointmentDelivery);
        codDodService.save(codDod);
        bdSurchargeService.save(businessDevelopmentSurcharge);
        greenTaxService.save(greenTax);
        metroCongestionService.save(metroCongestion);
        liquidHandlingService.save(liquidHandling);
        hazardousHandlingService.save(hazardousHandling);
        handlingChargesService.save(handlingCharges);
        mallDeliveryService.save(mallDelivery);
        railwayDeliveryService.save(railwayDelivery);
        sezDeliveryService.save(sezDelivery);
        governmentCompoundDeliveryService.save(governmentCompoundDelivery);
        higherFloorService.save(higherFloor);
        canteenDeliveryService.save(canteenDelivery);
        odaService.save(oda);
        opaService.save(opa);
        deliveryReattemptService.save(deliveryReattempt);

        sundayDeliveryService.save(sundayDelivery);
        unionWaraiMathadiChargeService.save(unionWaraiMathadiCharge);
        dedicatedVehicleChargeService.save(dedicatedVehicleCharge);
        materialHandlingEquipmentChargeService.save(materialHandlingEquipmentCharge);

        // return dependent subtotal after recalculations - original one
        return appointmentDelivery.getTotal()
                .add(codDod.getTotal())
                .add(greenTax.getTotal())
                .add(handlingCharges.getTotal())
                .add(mallDelivery.getTotal())
                .add(oda.getTotal())
                .add(getNonNullValue(opa.getTotal()))
                .add(sundayDelivery.getTotal())
                .subtract(originalCharge) // delta
                .add(getNonNullValue(metroCongestion.getTotal()))
                .add(getNonNullValue(canteenDelivery.getTotal()))
                .add(getNonNullValue(sezDelivery.getTotal()))
                .add(getNonNullValue(railwayDelivery.getTotal()))
                .add(getNonNullValue(governmentCompoundDelivery.getTotal()))
                .add(getNonNullValue(higherFloor.getTotal()))
                .add(getNonNullValue(liquidHandling.getTotal()))
                .add(getNonNullValue(hazardousHandling.getTotal()))
                .add(getNonNullValue(deliveryReattempt.getTotal()))
                .add(getNonNullValue(businessDevelopmentSurcharge.getTotal()))
                .add(CommonUtils.getChargeTotalOrZero(unionWaraiMathadiCharge))
                .add(CommonUtils.getChargeTotalOrZero(dedicatedVehicleCharge))
                .add(CommonUtils.getChargeTotalOrZero(materialHandlingEquipmentCharge));
    }

    /**
     * Retail routine to calculate discount by using the mysql discount service
     * and deduct it from the consignment book total.
     */
    private void applyAndCalculateDiscount(
            ConsignmentBook consignmentBook,
            RetailChargesDTO retailChargesDTO,
            DiscountInfoDTO discountInfoDTO,
            ConsignmentBookDTO cnBookDTO,
            String cnConsignorCode,
            boolean isCnUpdate) {
        // load discount object from DB
        Discount discount = discountService.getByCnBookId(consignmentBook.getId());

        // there should be ONLY one discount code applied per CN for updates
        if (isCnUpdate && (discount != null)) {
            // Once a discount row exists, an update cannot drop the code.
            if (discountInfoDTO == null) {
                // not able to remove discount from CN after first application
                throw new ZoomBillingException("Discount code cannot be changed from ["
                    + discount.getCode() +  "] to [null] during CN update.");
            }

            if (!discount.getCode().equals(discountInfoDTO.getCode())) {
                throw new ZoomBillingException("Discount code cannot be changed from ["
                    + discount.getCode() + "] to [" + discountInfoDTO.getCode() + "] during CN update.");
            }
        }

        // check if discount info is present
        if (discountInfoDTO == null) {
            // set total amount before and after discount to the same, discounted amount to zero, return
            retailChargesDTO.setTotalAmountWithoutDiscount(consignmentBook.getTotalCharges()
                    .setScale(4, RoundingMode.HALF_UP));
            // Without a discount, the totals before and after discount and the final total all
            // equal the book total at four places.
            retailChargesDTO.setDiscountAmount(BigDecimal.ZERO);

            retailChargesDTO.setTotalAmountWithDiscount(consignmentBook.getTotalCharges()
                    .setScale(4, RoundingMode.HALF_UP));
            retailChargesDTO.setTotalAmount(retailChargesDTO.getTotalAmountWithDiscount()
                    .setScale(4, RoundingMode.HALF_UP));

            return;
        }

        // total amount before discount
        retailChargesDTO.setTotalAmountWithoutDiscount(consignmentBook.getTotalCharges()
                .setScale(4, RoundingMode.HALF_UP));

        // validate new discounts
        if (!isCnUpdate) {
            // Only first-time bills check the usage limit, increment the count and check the
            // consignor restriction. An update re-prices the same code without counting it again.
            validateDiscountUsage(discountInfoDTO, true);
            validateConsignorCode(discountInfoDTO, cnConsignorCode);
        }

        // if discount does not exist even though discount info was provided in CN details
        if (discount == null) {
            // create a new discount for this CN
            discount = new Discount();
            // A new row is built when discount info is present but no discount was stored yet, for
            // example on a first bill.
            discount.setCnBookId(consignmentBook.getId());
        }

        // Calculate discount (calc method is used for new discounts and existing discounts)
        discount.calculate(retailChargesDTO, discountInfoDTO, cnBookDTO.getCreationTimestamp());

	    /*
		    Save and deduct
		 */
        if (discount.getTotal() != null) {
            // Saved and subtracted only when the calculation produced a total. Example: 1200 less
            // a 100 discount leaves 1100.0000 as the discounted total and the final total.
            discountService.save(discount); // save THIS new/updated discount charge into DB
            // modify total to reflect discount
            consignmentBook.setTotalCharges(consignmentBook.getTotalCharges().subtract(discount.getTotal()));
        }

        // set discount details into retail charges dto
        retailChargesDTO.setDiscountCode(discountInfoDTO.getCode());
        retailChargesDTO.setDiscountCriteria(discountInfoDTO.getCriteria());
        retailChargesDTO.setDiscountType(discountInfoDTO.getType());
        retailChargesDTO.setDiscountValue(discountInfoDTO.getValue());
        retailChargesDTO.setDiscountFloorAmount(discountInfoDTO.getFloorAmount());

        // set discounted amount to the discount total (zero if none)
        retailChargesDTO.setDiscountAmount(getNonNullValue(discount.getTotal()).setScale(4, RoundingMode.HALF_UP));
        retailChargesDTO.setDiscountRemarks(discount.getRemarks());

        // set total amount after discount
        retailChargesDTO.setTotalAmountWithDiscount(consignmentBook.getTotalCharges()
                .setScale(4, RoundingMode.HALF_UP));

        // total amount is same as discounted total
        retailChargesDTO.setTotalAmount(retailChargesDTO.getTotalAmountWithDiscount()
                .setScale(4, RoundingMode.HALF_UP));
    }

    /**
     * Compares the minimum charged weight, the cft-based weight (cft * volume) and the actual weight
     * from retailConsignmentDTO, and returns the max for freight calculations.
     *
     * @return finalChargedWeight
     */
    private BigDecimal getMicroMarketFinalChargedWeight(BigDecimal minimumChargedWeight,
                                                        RetailConsignmentDTO retailConsignmentDTO,
                                                        ContractDetailsDTO contractDetailsDTO) {
        // Takes the largest of the minimum charged weight (zero when absent), cft × volume and the
        // actual weight. Cft, volume and actual weight must be non-null. Example: minimum 50, cft
        // 6 × volume 10 = 60 and actual 45 give 60.
        BigDecimal chargedWeight = getMax(
                minimumChargedWeight != null ? minimumChargedWeight : BigDecimal.ZERO,
                retailConsignmentDTO.getCft().multiply(retailConsignmentDTO.getVolume()),
                retailConsignmentDTO.getActualWeight()
        );

        // we do round off the charged weight to round off factors if present on the contract
        if (contractDetailsDTO.getRoundingFactor() != null) {
            // Rounding is applied only when the contract defines a rounding factor.
            chargedWeight = CommonUtils.roundOff(chargedWeight, contractDetailsDTO.getRoundingFactor());
        }

        return chargedWeight;
    }

  /**
   * Rewrites the stored basic freight from the request: charged weight, rounded weight, cft and
   * final lane rate. The total is weight × rate less the contract's weight-based discount. The
   * change from the old total is returned. Example: 60 × 15 = 900 with no discount, against an old
   * 800, returns +100.
   */
  private BigDecimal updateFreightCharge(
      BasicFreight basicFreight,
      RetailConsignmentDTO retailConsignmentDTO,
      ContractDetailsDTO contractDetailsDTO) {
    BigDecimal originalCharge = getNonNullValue(basicFreight.getTotal());

    basicFreight.setFinalChargedWeight(
        getMicroMarketFinalChargedWeight(
            basicFreight.getMinimumChargedWeight(), retailConsignmentDTO, contractDetailsDTO));
    // The calculated weight is set equal to the final weight, then rounded by the freight row's
    // own rounding factor rather than the contract's.
    basicFreight.setCalculatedChargedWeight(basicFreight.getFinalChargedWeight());
    basicFreight.setRoundedChargedWeight(
        CommonUtils.roundOff(
            basicFreight.getCalculatedChargedWeight(), basicFreight.getRoundingFactor()));
    basicFreight.setCft(retailConsignmentDTO.getCft());
    basicFreight.setFinalLaneRate(retailConsignmentDTO.getRatePerKg());

    BigDecimal basicFreightValue =
        basicFreight.getFinalChargedWeight().multiply(retailConsignmentDTO.getRatePerKg());

    BigDecimal weightBasedDiscount =
        BasicFreight.computeWeightBasedDiscount(
            contractDetailsDTO, basicFreight.getFinalChargedWeight(), basicFreightValue);

    basicFreight.setTotal(basicFreightValue.subtract(weightBasedDiscount));

    basicFreightService.save(basicFreight);

    log.info("BASIC FREIGHT: {}", basicFreight);
    log.info(
        "BASIC FREIGHT: Original Charge: {}, Final Charge: {}",
        originalCharge,
        basicFreight.getTotal());

    return basicFreight.getTotal().subtract(getNonNullValue(originalCharge));
  }

  /**
   * Sets the FOV rate from the request, recomputes the total with calculateMicroMarketFOV, saves
   * it and returns the change against the old total. The freight argument is only logged.
   */
  private BigDecimal updateFov(
      FOV fov, RetailConsignmentDTO retailConsignmentDTO, BigDecimal baseFreight) {

    BigDecimal originalCharge = getNonNullValue(fov.getTotal());

    fov.setChargePerUnit(retailConsignmentDTO.getFovPercent());
    fov.setTotal(calculateMicroMarketFOV(fovService.convert(fov), retailConsignmentDTO));

    fovService.save(fov);

    log.info("BASE FREIGHT: {}", baseFreight);
    log.info(
        "CHARGE: {}",
        baseFreight.multiply(
            retailConsignmentDTO
                .getFovPercent()
                .divide(new BigDecimal(100), 4, RoundingMode.HALF_UP)));
    log.info("FOV: {}", fov);
    log.info("FOV: Original Charge: {}, Final Charge: {}", originalCharge, fov.getTotal());

    return fov.getTotal().subtract(getNonNullValue(originalCharge));
  }

  /**
   * Invoice value × (FOV percent / 100 at four places, HALF_UP), passed to applyMinMaxCriteria
   * with the fragile or regular minimum and maximum. Example: 0.125% becomes 0.0013, so an invoice
   * of 40000 gives 52.0000 before the limits apply.
   */
  private BigDecimal calculateMicroMarketFOV(
      FovDTO fov, RetailConsignmentDTO retailConsignmentDTO) {
    return CommonUtils.applyMinMaxCriteria(
        retailConsignmentDTO
            .getCustomerInvoiceValue()
            .multiply(retailConsignmentDTO.getFovPercent().divide(new BigDecimal(100), 4, HALF_UP)),
        BooleanUtils.isTrue(retailConsignmentDTO.getIsFragile())
            ? fov.getMinimumChargeFragile()
            : fov.getMinimumCharge(),
        BooleanUtils.isTrue(retailConsignmentDTO.getIsFragile())
            ? fov.getMaximumChargeFragile()
            : fov.getMaximumCharge());
  }

  /**
   * Replaces the processing total with the request's waybill charge and returns the change. The
   * waybill charge must be non-null, which validateBasicCNDetails guarantees for non-to-pay bills.
   */
  private BigDecimal updateProcessingCharges(
      ProcessingCharges processingCharges, RetailConsignmentDTO retailConsignmentDTO) {
    BigDecimal originalCharge = getNonNullValue(processingCharges.getTotal());
    processingCharges.setTotal(retailConsignmentDTO.getWayBillCharge());
    processingChargesService.save(processingCharges);

    log.info("PROCESSING CHARGES: {}", processingCharges);
    log.info(
        "PROCESSING CHARGE: Original Charge: {}, Final Charge: {}",
        originalCharge,
        processingCharges.getTotal());

    return processingCharges.getTotal().subtract(getNonNullValue(originalCharge));
  }

  /**
   * Compares consignor and consignee names and addresses, the GSTIN and the bill-to address
   * between the stored and updated bill. Any difference invalidates the old book's invoice and
   * sends a create-invoice event for the updated one. The return value tells the caller whether a
   * re-invoice was sent instead of a note.
   */
  private boolean checkAndInvalidate(
      ConsignmentBookDTO existingCnBookDto,
      ConsignmentBook updatedCnBook,
      RetailConsignmentDTO newRetailConsignmentDTO,
      RetailChargesDTO retailChargesDTO,
      GstDetailsDTO gstDetailsDTO) {

    log.info("Updated Cn Book {}", updatedCnBook);
    log.info("Existing Cn Book DTO {}", existingCnBookDto);

    boolean toInvalidate =
        EqualityUtils.isNotSame(
                updatedCnBook.getConsignorName(), existingCnBookDto.getConsignorName())
            || EqualityUtils.isNotSame(
                updatedCnBook.getConsignorAddress(), existingCnBookDto.getConsignorAddress())
            || EqualityUtils.isNotSame(
                updatedCnBook.getConsigneeName(), existingCnBookDto.getConsigneeName())
            || EqualityUtils.isNotSame(
                updatedCnBook.getConsigneeAddress(), existingCnBookDto.getConsigneeAddress())
            || EqualityUtils.isNotSame(updatedCnBook.getGstin(), existingCnBookDto.getGstin())
            || EqualityUtils.isNotSame(
                newRetailConsignmentDTO.getRetailBillToAddressDTO(),
                existingCnBookDto.getRetailBillToAddressDTO(),
                new RetailBillToAddressDTO());

    if (toInvalidate) {
      log.info(
          "Sending invalidate and create invoice event for Consignment {}",
          updatedCnBook.getCnote());
      sendInvalidateEvent(
          existingCnBookDto.getId(),
          existingCnBookDto.getServiceType(),
          !newRetailConsignmentDTO.getCreateProFormaInvoice());
      sendCreateDetailsToInvoicing(
          updatedCnBook,
          newRetailConsignmentDTO,
          retailChargesDTO,
          gstDetailsDTO,
          newRetailConsignmentDTO.getCreateProFormaInvoice());
    }

    return toInvalidate;
  }

  private ChangeLogDTO createChangeLogs(
      ConsignmentBookDTO consignmentBookDTO, ConsignmentBook updatedCnBook) {
    ConsignmentBookDTO updatedBookDto = consignmentBookService.convert(updatedCnBook, null);
    return changeLogService.createLogs(consignmentBookDTO, updatedBookDto);
  }

  /**
   * Always records the pre-TDS total at four places. When TDS applies, it sets TAN, percentage,
   * amount and rounded-up amount, and lowers the total. Example: 1000 at multiplier 0.02 gives
   * 2.0000%, TDS 20.0000 (round-off 20) and a total of 980.0000, with 1000.0000 kept as the
   * pre-TDS amount.
   */
  private void excludeTdsIfNeeded(
      RetailChargesDTO retailChargesDTO, RetailConsignmentDTO retailConsignmentDTO) {
    // Reads the total after discount, so it must run after the discount step.
    BigDecimal originalAmount = retailChargesDTO.getTotalAmount();
    retailChargesDTO.setTotalAmountWithoutTds(originalAmount.setScale(4, HALF_UP));
    if (!tdsService.shouldAdjustTDS(retailConsignmentDTO)) {
      return;
    }

    BigDecimal tdsMultiplier =
        tdsService.getTdsMultiplierForTimestamp(retailConsignmentDTO.getBookingTimestamp());

    retailChargesDTO.setTan(retailConsignmentDTO.getTan());
    retailChargesDTO.setTdsPercent(
        tdsMultiplier.multiply(new BigDecimal(100)).setScale(4, HALF_UP));
    retailChargesDTO.setTdsAmount(originalAmount.multiply(tdsMultiplier).setScale(4, HALF_UP));
    retailChargesDTO.setTdsRoundOffAmount(retailChargesDTO.getTdsAmount().setScale(0, RoundingMode.UP));

    retailChargesDTO.setTotalAmount(
        originalAmount.subtract(retailChargesDTO.getTdsAmount()).setScale(4, HALF_UP));
  }

  /**
   * Bulk estimate: converts the request and prices it against the pre-fetched lane.
   */
  private RetailChargesDTO estimateRetailChargesForBulk(ContractDetailsDTO contractDetailsDTO,
      RetailConsignmentDTO retailConsignmentDTO, RetailChargesDTO retailChargesDTO,
      DiscountInfoDTO discountInfoDTO, GstDetailsDTO gstDetailsDTO, ZoomLaneDTO zoomLaneDTO, Boolean toPay) {
    ConsignmentDTO consignmentDTO = converterService.convertRetailConsignment(retailConsignmentDTO, toPay);
    return getEstimatedRetailChargesDTO(retailConsignmentDTO, consignmentDTO , contractDetailsDTO, 
        zoomLaneDTO, retailChargesDTO, discountInfoDTO, gstDetailsDTO, toPay);
  }

  /**
   * Prices an estimate on the simulated booking. Non-to-pay bills are re-priced from the
   * negotiated micromarket values. Discount, TDS and GST follow, with no book, so nothing is
   * saved.
   */
  private RetailChargesDTO getEstimatedRetailChargesDTO(RetailConsignmentDTO retailConsignmentDTO,
      ConsignmentDTO consignmentDTO, ContractDetailsDTO contractDetailsDTO, ZoomLaneDTO zoomLaneDTO,
      RetailChargesDTO retailChargesDTO, DiscountInfoDTO discountInfoDTO, GstDetailsDTO gstDetailsDTO, Boolean toPay) {
    if (zoomLaneDTO == null) {
      throw new ZoomBillingException("No Lane found for the consignment.");
    }
  
    // Run the simulator to calculate the charges
    ConsignmentBookDTO calculatedCnBookDTO =
        consignmentBookSimulationService.simulateCalculations(
            consignmentDTO, contractDetailsDTO, zoomLaneDTO, retailConsignmentDTO);
  
    retailChargesDTO = converterService.convertToRetailCharges(
        retailChargesDTO, calculatedCnBookDTO, discountInfoDTO);
  
    // BooleanUtils.isFalse treats a null to-pay flag as not false, so a null flag skips the
    // micromarket re-pricing.
    if (BooleanUtils.isFalse(toPay)) {
      estimateChargesForMicromarket(
          calculatedCnBookDTO, 
          retailChargesDTO, 
          retailConsignmentDTO, 
          consignmentDTO, 
          contractDetailsDTO);
    }
  
    calculateDiscountForEstimation(calculatedCnBookDTO, retailChargesDTO, discountInfoDTO,
        retailConsignmentDTO.getZoomConsignorCode());
    excludeTdsIfNeeded(retailChargesDTO, retailConsignmentDTO);
    setGstCharges(retailChargesDTO, retailChargesDTO.getTotalAmountWithoutTds(), 
        null, retailConsignmentDTO.getRoundOffRequired(), 
        gstDetailsDTO.getGstin(), retailConsignmentDTO.getClientCode(), 
        retailConsignmentDTO.getClientGstIn(), retailConsignmentDTO.getBookingTimestamp());
    return retailChargesDTO;
  }

  /**
   * Chooses contract and lane for an estimate. An existing book with unchanged client and
   * locations reuses its contract and lane fetched by their stored codes, and a failure there
   * throws. Otherwise it uses the given contract and looks up a lane: the generic lookup for
   * to-pay, the retail cft-slab lookup otherwise.
   */
  private RetailChargesDTO estimateRetailCharges(ContractDetailsDTO contractDetailsDTO,
      RetailConsignmentDTO retailConsignmentDTO, RetailChargesDTO retailChargesDTO, Boolean toPay,
      DiscountInfoDTO discountInfoDTO, ConsignmentBook savedConsignmentBook, GstDetailsDTO gstDetailsDTO) {
    ConsignmentDTO consignmentDTO = converterService.convertRetailConsignment(retailConsignmentDTO, toPay);
    ConsignmentBookDTO savedConsignmentBookDTO = consignmentBookService.convert(savedConsignmentBook, null);
    ZoomLaneDTO zoomLaneDTO = null;
    ContractDetailsDTO contractToConsider = null;

    // if location and client is unchanged - use the same contract and lane
    if (savedConsignmentBook != null && isClientAndLocationUnchanged(savedConsignmentBookDTO, retailConsignmentDTO)) {
      Response<ClientContractDTO> contractByCode =
          cmsServiceClient.getContractByCode(savedConsignmentBook.getContractCode());
      if (contractByCode != null && contractByCode.getResponse() != null) {
        contractToConsider = new ContractDetailsDTO(contractByCode.getResponse());
      } else {
        log.warn("Error in fetching contract {}", savedConsignmentBook.getContractCode());
        throw new ZoomBillingException("Failed to fetch existing contract.");
      }

      Response<ZoomLaneDTO> laneByCode =
          cmsServiceClient.getLaneByCode(savedConsignmentBook.getLaneRateCode());

      if (laneByCode != null && laneByCode.getResponse() != null) {
        zoomLaneDTO = laneByCode.getResponse();
      } else {
        log.warn("Error in fetching Lane {}", savedConsignmentBook.getLaneRateCode());
        throw new ZoomBillingException("Failed to fetch existing Lane.");
      }

    } else {
      contractToConsider = contractDetailsDTO;
      // Fetch lane for the consignment
      if (BooleanUtils.isTrue(toPay)) {
        zoomLaneDTO =
          consignmentBookService.getLaneForConsignment(
              consignmentDTO, contractDetailsDTO, ServiceType.valueOf(retailConsignmentDTO.getServiceType()), true);
      } else {
        zoomLaneDTO =
            consignmentBookService.getLaneForRetailConsignment(
                consignmentDTO, contractDetailsDTO,
            CommonUtils.getIntegerValue(retailConsignmentDTO.getCft()), false);
      }
    }

    return getEstimatedRetailChargesDTO(retailConsignmentDTO, consignmentDTO , contractToConsider, 
        zoomLaneDTO, retailChargesDTO, discountInfoDTO, gstDetailsDTO, toPay);
  }

  /**
   * Estimate-only discount. It checks the consignor restriction, but not the usage limit, and
   * never increments usage. The new Discount is calculated but not saved, the simulated total is
   * lowered and the discount fields and totals are filled like the billing path.
   */
  private void calculateDiscountForEstimation(
      ConsignmentBookDTO calculatedCnBookDTO,
      RetailChargesDTO retailChargesDTO,
      DiscountInfoDTO discountInfoDTO,
      String zoomConsignorCode) {

    if (discountInfoDTO == null) {
      retailChargesDTO.setTotalAmountWithoutDiscount(
          calculatedCnBookDTO.getTotalCharges().setScale(4, HALF_UP));
      retailChargesDTO.setDiscountAmount(BigDecimal.ZERO);
      retailChargesDTO.setTotalAmountWithDiscount(
          calculatedCnBookDTO.getTotalCharges().setScale(4, HALF_UP));
      retailChargesDTO.setTotalAmount(retailChargesDTO.getTotalAmountWithDiscount().setScale(4, HALF_UP));
      return;
    }

    // Validate the consignor code
    validateConsignorCode(discountInfoDTO, zoomConsignorCode);

    Discount discount = new Discount();
    discount.calculate(retailChargesDTO, discountInfoDTO,
        calculatedCnBookDTO.getCreationTimestamp());
    calculatedCnBookDTO.setDiscountDTO(discountService.convert(discount));

    // setting discount on retailCharges
    retailChargesDTO.setDiscountCode(discountInfoDTO.getCode());
    retailChargesDTO.setDiscountCriteria(discountInfoDTO.getCriteria());
    retailChargesDTO.setDiscountType(discountInfoDTO.getType());
    retailChargesDTO.setDiscountValue(discountInfoDTO.getValue());
    retailChargesDTO.setDiscountFloorAmount(discountInfoDTO.getFloorAmount());
    retailChargesDTO.setTotalAmountWithoutDiscount(
        calculatedCnBookDTO.getTotalCharges().setScale(4, HALF_UP));
    calculatedCnBookDTO.setTotalCharges(calculatedCnBookDTO.getTotalCharges()
        .subtract(getNonNullValue(discount.getTotal())));
    retailChargesDTO.setDiscountAmount(
        getNonNullValue(
            calculatedCnBookDTO.getDiscountDTO().getTotal().setScale(4, HALF_UP)));
    retailChargesDTO.setDiscountRemarks(calculatedCnBookDTO.getDiscountDTO().getRemarks());
    retailChargesDTO.setTotalAmountWithDiscount(calculatedCnBookDTO.getTotalCharges().setScale(4, HALF_UP));
    retailChargesDTO.setTotalAmount(retailChargesDTO.getTotalAmountWithDiscount().setScale(4, HALF_UP));
  }

  /**
   * A maximum of 0 disables the code, and a null maximum means no limit. Example: maximum 5 with 5
   * uses is rejected, while 4 uses passes and is incremented to 5 when incrementCount is set.
   */
  private void validateDiscountUsage(DiscountInfoDTO discountInfoDTO, boolean incrementCount) {
    Integer usageCount =
        discountUsageDetailsService.getUsageCount(discountInfoDTO.getInternalCode());
    if (discountInfoDTO.getMaximumUsageCount() != null) {
      if (discountInfoDTO.getMaximumUsageCount() == 0
          || usageCount >= discountInfoDTO.getMaximumUsageCount()) {
        throw new ZoomBillingException(
            "Maximum usage limit reached for code [" + discountInfoDTO.getCode() + "].");
      }
    }

    if (incrementCount) {
      discountUsageDetailsService.incrementUsageCount(discountInfoDTO.getInternalCode());
    }
  }

  /**
   * A blank consignor restriction allows any consignor. Otherwise the codes must match exactly, so
   * a null consignor code fails.
   */
  private void validateConsignorCode(DiscountInfoDTO discountInfoDTO, String consignorCode) {
    if (!StringUtils.isBlank(discountInfoDTO.getConsignorCode())) {
      if (!discountInfoDTO.getConsignorCode().equals(consignorCode)) {
        throw new ZoomBillingException(
            String.format(
                "Only consignor code %s can be used for discount %s",
                discountInfoDTO.getConsignorCode(), discountInfoDTO.getCode()));
      }
    }
  }

  // Computes each micro-market charge from the retail rates and rolls them up into the booking totals.
  private void estimateChargesForMicromarket(ConsignmentBookDTO calculatedCnBookDTO,
      RetailChargesDTO retailChargesDTO, RetailConsignmentDTO retailConsignmentDTO,
      ConsignmentDTO consignmentDTO, ContractDetailsDTO contractDetailsDTO) {
    // The negotiated charged weight and rate replace the simulated ones on the shared basic
    // freight DTO, so every charge calculated below uses the new freight.
    retailChargesDTO.setCft(retailConsignmentDTO.getCft());
    BasicFreightDTO basicFreightDTO = calculatedCnBookDTO.getBasicFreightDTO();
    basicFreightDTO
        .setFinalChargedWeight(getMicroMarketFinalChargedWeight(basicFreightDTO.getMinimumChargedWeight(),
            retailConsignmentDTO, contractDetailsDTO));
    retailChargesDTO.setChargedWeight(basicFreightDTO.getFinalChargedWeight());
    retailChargesDTO.setRatePerKg(retailConsignmentDTO.getRatePerKg());
    BigDecimal basicFreight = calculatedCnBookDTO.getBasicFreightDTO().getFinalChargedWeight()
        .multiply(retailChargesDTO.getRatePerKg());
    // Example: 60 kg × 15 = 900 less any weight-based discount is the freight total set on the
    // basic freight DTO.
    BigDecimal weightBasedDiscount = BasicFreight
        .computeWeightBasedDiscount(contractDetailsDTO, calculatedCnBookDTO
            .getBasicFreightDTO().getFinalChargedWeight(), basicFreight);
    retailChargesDTO
        .setBasicFreight(basicFreight
            .subtract(weightBasedDiscount));
    basicFreightDTO.setTotal(retailChargesDTO.getBasicFreight());
    retailChargesDTO.setFovPercent(retailConsignmentDTO.getFovPercent());
    retailChargesDTO
        .setFov(calculateMicroMarketFOV(calculatedCnBookDTO.getFovDTO(), retailConsignmentDTO));
    retailChargesDTO.setWayBillCharge(retailConsignmentDTO.getWayBillCharge());
    // Each charge follows the same steps: convert the simulated DTO to an entity, recalculate
    // against the new freight and copy the total into the retail charges; most are also written
    // back to the booking DTO.
    AppointmentDelivery appointmentDelivery = appointmentDeliveryService
        .convert(calculatedCnBookDTO.getAppointmentDeliveryDTO());
    appointmentDelivery.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    retailChargesDTO.setAppointmentDeliveryCharges(appointmentDelivery.getTotal());
    calculatedCnBookDTO
        .setAppointmentDeliveryDTO(appointmentDeliveryService.convert(appointmentDelivery));
    CodDod codDod = codDodService.convert(calculatedCnBookDTO.getCodDodDTO());
    codDod.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    retailChargesDTO.setCodDod(codDod.getTotal());
    calculatedCnBookDTO.setCodDodDTO(codDodService.convert(codDod));
    GreenTax greenTax = greenTaxService.convert(calculatedCnBookDTO.getGreenTaxDTO());
    greenTax.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    retailChargesDTO.setGreenTax(greenTax.getTotal());
    calculatedCnBookDTO.setGreenTaxDTO(greenTaxService.convert(greenTax));
    MetroCongestion metroCongestion = metroCongestionService
        .convert(calculatedCnBookDTO.getMetroCongestionDTO());
    Boolean isMetroApplicable = pincodeService
        .metroCongestionApplicability(consignmentDTO.getToPincode());
    metroCongestion.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO, isMetroApplicable);
    retailChargesDTO.setMetroCongestion(metroCongestion.getTotal());
    calculatedCnBookDTO.setMetroCongestionDTO(metroCongestionService.convert(metroCongestion));
    BusinessDevelopmentSurcharge businessDevelopmentSurcharge = bdSurchargeService
        .convert(calculatedCnBookDTO.getBusinessDevelopmentSurchargeDTO());
    Boolean isBdSurchargeApplicable = bdSurchargeService.isApplicableForRetail(
        retailConsignmentDTO.getClientGstIn(), retailConsignmentDTO.getClientPan());
    businessDevelopmentSurcharge.calculate(contractDetailsDTO, basicFreightDTO, isBdSurchargeApplicable);
    retailChargesDTO.setBdSurcharge(businessDevelopmentSurcharge.getTotal());
    calculatedCnBookDTO.setBusinessDevelopmentSurchargeDTO(
        bdSurchargeService.convert(businessDevelopmentSurcharge));
    HandlingCharges handlingCharges = handlingChargesService
        .convert(calculatedCnBookDTO.getHandlingChargesDTO());
    handlingCharges.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    retailChargesDTO.setHandlingCharges(handlingCharges.getTotal());
    calculatedCnBookDTO.setHandlingChargesDTO(handlingChargesService.convert(handlingCharges));
    MallDelivery mallDelivery = mallDeliveryService
        .convert(calculatedCnBookDTO.getMallDeliveryDTO());
    mallDelivery.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    retailChargesDTO.setMallDeliveryCharges(mallDelivery.getTotal());
    calculatedCnBookDTO.setMallDeliveryDTO(mallDeliveryService.convert(mallDelivery));

    SEZDelivery sezDelivery = (SEZDelivery) sezDeliveryService
        .convert(calculatedCnBookDTO.getSezDeliveryDTO());
    sezDelivery.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    retailChargesDTO.setSezDeliveryCharges(sezDelivery.getTotal());

    RailwayDelivery railwayDelivery = (RailwayDelivery) railwayDeliveryService
        .convert(calculatedCnBookDTO.getRailwayDeliveryDTO());
    railwayDelivery.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    retailChargesDTO.setRailwayDeliveryCharges(railwayDelivery.getTotal());

    GovernmentCompoundDelivery governmentCompoundDelivery = (GovernmentCompoundDelivery)governmentCompoundDeliveryService
        .convert(calculatedCnBookDTO.getGovernmentCompoundDeliveryDTO());
    governmentCompoundDelivery.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    retailChargesDTO.setGovernmentCompoundDeliveryCharges(governmentCompoundDelivery.getTotal());

    HigherFloor higherFloor = higherFloorService
        .convert(calculatedCnBookDTO.getHigherFloorDTO());
    higherFloor.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    retailChargesDTO.setHigherFloorCharges(higherFloor.getTotal());
    DeliveryReattempt deliveryReattempt = deliveryReattemptService
        .convert(calculatedCnBookDTO.getDeliveryReattemptDTO());
    deliveryReattempt.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    retailChargesDTO.setDeliveryReattemptCharges(deliveryReattempt.getTotal());
    CanteenDelivery canteenDelivery = canteenDeliveryService
        .convert(calculatedCnBookDTO.getCanteenDeliveryDTO());
    canteenDelivery.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    retailChargesDTO.setCanteenDeliveryCharges(canteenDelivery.getTotal());
    calculatedCnBookDTO.setCanteenDeliveryDTO(canteenDeliveryService.convert(canteenDelivery));
    LiquidHandling liquidHandling = liquidHandlingService
        .convert(calculatedCnBookDTO.getLiquidHandlingDTO());
    liquidHandling.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    retailChargesDTO.setLiquidHandling(liquidHandling.getTotal());

    HazardousHandling hazardousHandling = hazardousHandlingService
        .convert(calculatedCnBookDTO.getHazardousHandlingDTO());
    hazardousHandling.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    retailChargesDTO.setHazardousHandling(hazardousHandling.getTotal());

    ODA oda = odaService.convert(calculatedCnBookDTO.getOdaDTO());
    oda.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    retailChargesDTO.setOdaCharge(oda.getTotal());
    calculatedCnBookDTO.setOdaDTO(odaService.convert(oda));
    OPA opa = opaService.convert(calculatedCnBookDTO.getOpaDTO());
    opa.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    retailChargesDTO.setOpaCharge(opa.getTotal());
    SundayDelivery sundayDelivery = sundayDeliveryService
        .convert(calculatedCnBookDTO.getSundayDeliveryDTO());
    sundayDelivery.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
    retailChargesDTO.setSundayDeliveryCharges(sundayDelivery.getTotal());
    calculatedCnBookDTO.setSundayDeliveryDTO(sundayDeliveryService.convert(sundayDelivery));
    UnionWaraiMathadiCharge unionWaraiMathadiCharge = unionWaraiMathadiChargeService
        .convert(calculatedCnBookDTO.getUnionWaraiMathadiChargeDTO());
    // A null from convert means the booking has no such charge, so zero is reported.
    if (unionWaraiMathadiCharge != null) {
      unionWaraiMathadiCharge.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
      retailChargesDTO.setUnionWaraiMathadiCharge(unionWaraiMathadiCharge.getTotal());
    } else {
      retailChargesDTO.setUnionWaraiMathadiCharge(BigDecimal.ZERO);
    }
    calculatedCnBookDTO.setUnionWaraiMathadiChargeDTO(
        unionWaraiMathadiChargeService.convert(unionWaraiMathadiCharge));
    DedicatedVehicleCharge dedicatedVehicleCharge = dedicatedVehicleChargeService
        .convert(calculatedCnBookDTO.getDedicatedVehicleChargeDTO());
    if (dedicatedVehicleCharge != null) {
      dedicatedVehicleCharge.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
      retailChargesDTO.setDedicatedVehicleCharge(dedicatedVehicleCharge.getTotal());
    } else {
      retailChargesDTO.setDedicatedVehicleCharge(BigDecimal.ZERO);
    }
    calculatedCnBookDTO.setDedicatedVehicleChargeDTO(
        dedicatedVehicleChargeService.convert(dedicatedVehicleCharge));
    MaterialHandlingEquipmentCharge materialHandlingEquipmentCharge = materialHandlingEquipmentChargeService
        .convert(calculatedCnBookDTO.getMaterialHandlingEquipmentChargeDTO());
    if (materialHandlingEquipmentCharge != null) {
      materialHandlingEquipmentCharge.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
      retailChargesDTO.setMaterialHandlingEquipmentCharge(materialHandlingEquipmentCharge.getTotal());
    } else {
      retailChargesDTO.setMaterialHandlingEquipmentCharge(BigDecimal.ZERO);
    }
    calculatedCnBookDTO.setMaterialHandlingEquipmentChargeDTO(
        materialHandlingEquipmentChargeService.convert(materialHandlingEquipmentCharge));
    // The total is rebuilt from the retail charge fields, before fuel surcharge, which is then
    // computed on a charge map built from the booking DTO.
    calculatedCnBookDTO.setTotalCharges(CommonUtils.calculateRetailTotalCharge.apply(retailChargesDTO));
    retailChargesDTO.setFuelSurchargePercent(retailConsignmentDTO.getFuelSurchargePercent());
    Map<String, BigDecimal> chargeMap = consignmentBookService.createChargeMapForFsc(calculatedCnBookDTO);
    FuelSurcharge fuelSurcharge = fuelSurchargeService
        .convert(calculatedCnBookDTO.getFuelSurchargeDTO());
    fuelSurcharge.setFscPercentage(retailConsignmentDTO.getFuelSurchargePercent());
    fuelSurcharge.calculateLite(chargeMap, basicFreightDTO, contractDetailsDTO);
    calculatedCnBookDTO
        .setFuelSurchargeDTO(fuelSurchargeService.convert(fuelSurcharge));
    calculatedCnBookDTO.setTotalCharges(calculatedCnBookDTO.getTotalCharges()
        .add(fuelSurcharge.getTotal()));
    // Adjustment charges come last, taken from the converted consignment and counted as zero when
    // absent.
    calculatedCnBookDTO.setTotalCharges(calculatedCnBookDTO.getTotalCharges()
        .add(Optional.ofNullable(consignmentDTO.getAdjustmentCharges()).orElse(BigDecimal.ZERO)));
    retailChargesDTO.setFuelSurcharge(fuelSurcharge.getTotal());
    retailChargesDTO.setTotalAmount(calculatedCnBookDTO.getTotalCharges());
  }

  /**
   * Computes IGST, UGST, SGST and CGST as amount × percent / 100 at four places (HALF_UP) and
   * fetches cess from invoicing. It raises the pre-TDS amount and the total by the tax and sets
   * the rounded-up total. When requested, it then applies the round-up VAS. A null cess response
   * throws.
   */
  private void setGstCharges(
      RetailChargesDTO retailChargesDTO,
      BigDecimal amountForTaxation,
      ConsignmentBook updatedConsignmentBook,
      Boolean isRoundOfRequired,
      String dortavikGstin,
      String clientCode,
      String clientGstin,
      Long bookingTimestamp) {
    // Example: 1000 at 18% IGST gives 180.0000; split as 9% CGST and 9% SGST it gives 90.0000
    // each.
    retailChargesDTO.setIgst(
        amountForTaxation
            .multiply(retailChargesDTO.getIgstPercent())
            .divide(new BigDecimal(100), 4, RoundingMode.HALF_UP));
    retailChargesDTO.setUgst(
        amountForTaxation
            .multiply(retailChargesDTO.getUgstPercent())
            .divide(new BigDecimal(100), 4, RoundingMode.HALF_UP));
    retailChargesDTO.setSgst(
        amountForTaxation
            .multiply(retailChargesDTO.getSgstPercent())
            .divide(new BigDecimal(100), 4, RoundingMode.HALF_UP));
    retailChargesDTO.setCgst(
        amountForTaxation
            .multiply(retailChargesDTO.getCgstPercent())
            .divide(new BigDecimal(100), 4, RoundingMode.HALF_UP));

    BigDecimal totalTax =
        getNonNullValue(retailChargesDTO.getIgst())
            .add(getNonNullValue(retailChargesDTO.getCgst()))
            .add(getNonNullValue(retailChargesDTO.getSgst()))
            .add(getNonNullValue(retailChargesDTO.getUgst()));

    // Example: a pre-TDS total of 1000 plus tax of 180 gives a post-tax amount of 1180.0000, which
    // is also what cess is assessed on.
    BigDecimal postTaxAmount =
        retailChargesDTO.getTotalAmountWithoutTds().add(totalTax).setScale(4, RoundingMode.HALF_UP);

    log.info(
        "Getting cess for client {}, dortavik gstin {}, pre-tax total {}, post-tax total {} from invoicing",
        clientCode,
        dortavikGstin,
        amountForTaxation,
        postTaxAmount);
    Response<List<ConsignmentCessDetailsDTO>> applicableCessResponse =
        invoiceServiceClient.getApplicableCess(
            ConsignmentCessCriteriaDTO.builder()
                .clientCode(clientCode)
                .dortavikGstin(dortavikGstin)
                .preTaxAmount(amountForTaxation)
                .postTaxAmount(postTaxAmount)
                .clientGstin(clientGstin)
                .build());
    final List<ConsignmentCessDetailsDTO> cessDetailsDTOS;
    if (applicableCessResponse != null && applicableCessResponse.getResponse() != null) {
      cessDetailsDTOS = applicableCessResponse.getResponse();
      if (CollectionUtils.isNotEmpty(cessDetailsDTOS)) {
        retailChargesDTO.setConsignmentCessDetails(cessDetailsDTOS);
        log.info(
            "Applying these Cess {}",
            cessDetailsDTOS.stream()
                .map(ConsignmentCessDetailsDTO::getDisplayName)
                .collect(Collectors.joining(", ")));

        BigDecimal totalCess =
            cessDetailsDTOS.stream()
                .map(ConsignmentCessDetailsDTO::getAmount)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        retailChargesDTO.setTotalCess(totalCess);
        postTaxAmount = postTaxAmount.add(totalCess).setScale(4, RoundingMode.HALF_UP);
        totalTax = totalTax.add(totalCess);
      }
      // The total has already had TDS taken out, so the new total is 980 + 180 = 1160.0000 while
      // the pre-TDS amount is 1180.0000.
      retailChargesDTO.setTotalAmountWithoutTds(postTaxAmount);
      retailChargesDTO.setTotalAmount(
          retailChargesDTO.getTotalAmount().add(totalTax).setScale(4, RoundingMode.HALF_UP));
      retailChargesDTO.setTotalRoundOffAmount(
          retailChargesDTO.getTotalAmount().setScale(0, RoundingMode.UP));
      if (BooleanUtils.isTrue(isRoundOfRequired)) {
        applyRoundUpAsVasCharge(
            retailChargesDTO, amountForTaxation, totalTax, updatedConsignmentBook, bookingTimestamp);
      }
    } else {
      throw new ZoomBillingException("Failed to fetch cess charges");
    }
  }

  /**
   * When the flag property is on, adds a value-added charge that lifts the tax-inclusive total to
   * the next multiple of ten. The gap is divided by (1 + GST%), so the charge plus its own GST
   * fills the gap. Taxes, TDS and totals are then recomputed, and the charge is stored as the
   * book's round-off row.
   */
  private void applyRoundUpAsVasCharge(
      RetailChargesDTO retailChargesDTO,
      BigDecimal amountForTaxation,
      BigDecimal totalTax,
      ConsignmentBook updatedConsignmentBook,
      Long bookingTimestamp) {
    DynamicProperty roundUpFlag =
        dynamicPropertyService.getProperty(
            DynamicPropertyType.ROUNDING_OFF_VAS_ENABLED, null, ServiceType.ZOOM_RETAIL.name());

    if (roundUpFlag == null || BooleanUtils.isNotTrue(BooleanUtils.toBoolean(roundUpFlag.getValue())))
      return;

    // Example: 1005 + 180.9 tax = 1185.9, rounded up to 1186. setScale(-1, UP) lifts that to 1190,
    // so the gap is 4.
    BigDecimal totalAmountWithoutRoundUpVas = retailChargesDTO.getTotalAmountWithDiscount().add(totalTax).setScale(0, RoundingMode.UP);
    BigDecimal roundUpToTen = totalAmountWithoutRoundUpVas.setScale(-1, RoundingMode.UP);
    BigDecimal roundUpPriceDifference = roundUpToTen.subtract(totalAmountWithoutRoundUpVas);

    // IGST alone is used when non-zero; otherwise CGST+SGST, then CGST+UGST; else zero, in which
    // case the whole gap becomes the charge.
    BigDecimal gstPercentage = BigDecimal.ZERO;
    if (!BigDecimal.ZERO.equals(retailChargesDTO.getIgstPercent())) {
      gstPercentage = retailChargesDTO.getIgstPercent();
    } else if (!BigDecimal.ZERO.equals(retailChargesDTO.getCgstPercent())
        && !BigDecimal.ZERO.equals(retailChargesDTO.getSgstPercent())) {
      gstPercentage = retailChargesDTO.getCgstPercent().add(retailChargesDTO.getSgstPercent());
    } else if (!BigDecimal.ZERO.equals(retailChargesDTO.getCgstPercent())
        && !BigDecimal.ZERO.equals(retailChargesDTO.getUgstPercent())) {
      gstPercentage = retailChargesDTO.getCgstPercent().add(retailChargesDTO.getUgstPercent());
    }
    BigDecimal roundOffVasCharge;
    if (BigDecimal.ZERO.equals(roundUpPriceDifference))
      roundOffVasCharge = BigDecimal.ZERO;
    else {
      // Example: 4 / 1.18 = 3.3898, so the new taxable amount is 1008.3898, carrying IGST of
      // 181.5102.
      roundOffVasCharge = roundUpPriceDifference.divide(
          gstPercentage.divide(BigDecimal.valueOf(100), 4, RoundingMode.HALF_UP)
              .add(BigDecimal.ONE), 4, RoundingMode.HALF_UP);
    }
    retailChargesDTO.setRoundOffVasCharge(roundOffVasCharge);
    // this value includes roundOffVasCharge amount
    BigDecimal newAmountForTaxation = amountForTaxation.add(roundOffVasCharge);
    retailChargesDTO.setIgst(
        newAmountForTaxation
            .multiply(retailChargesDTO.getIgstPercent())
            .divide(new BigDecimal(100), 4, RoundingMode.HALF_UP));
    retailChargesDTO.setUgst(
        newAmountForTaxation
            .multiply(retailChargesDTO.getUgstPercent())
            .divide(new BigDecimal(100), 4, RoundingMode.HALF_UP));
    retailChargesDTO.setSgst(
        newAmountForTaxation
            .multiply(retailChargesDTO.getSgstPercent())
            .divide(new BigDecimal(100), 4, RoundingMode.HALF_UP));
    retailChargesDTO.setCgst(
        newAmountForTaxation
            .multiply(retailChargesDTO.getCgstPercent())
            .divide(new BigDecimal(100), 4, RoundingMode.HALF_UP));

    BigDecimal newTotalTax =
        getNonNullValue(retailChargesDTO.getIgst())
            .add(getNonNullValue(retailChargesDTO.getCgst()))
            .add(getNonNullValue(retailChargesDTO.getSgst()))
            .add(getNonNullValue(retailChargesDTO.getUgst()));

    retailChargesDTO.setTotalAmountWithDiscount(
        retailChargesDTO.getTotalAmountWithDiscount().add(roundOffVasCharge));

    retailChargesDTO.setTotalAmountWithoutTds(newAmountForTaxation.add(newTotalTax));

    // update TDS
    if (updatedConsignmentBook != null && !BigDecimal.ZERO.equals(retailChargesDTO.getTdsAmount())) {
      BigDecimal tdsMultiplier =
          tdsService.getTdsMultiplierForTimestamp(updatedConsignmentBook.getBookingTimestamp());

      retailChargesDTO.setTdsAmount(
          newAmountForTaxation.multiply(tdsMultiplier).setScale(4, RoundingMode.HALF_UP));

      retailChargesDTO.setTdsRoundOffAmount(retailChargesDTO.getTdsAmount().setScale(0, RoundingMode.UP));

    } else if(!BigDecimal.ZERO.equals(retailChargesDTO.getTdsAmount())) {
      BigDecimal tdsMultiplier =
              tdsService.getTdsMultiplierForTimestamp(bookingTimestamp);

      retailChargesDTO.setTdsAmount(
              newAmountForTaxation.multiply(tdsMultiplier).setScale(4, RoundingMode.HALF_UP));

      retailChargesDTO.setTdsRoundOffAmount(retailChargesDTO.getTdsAmount().setScale(0, RoundingMode.UP));
    }

    retailChargesDTO.setTotalAmount(
        retailChargesDTO
            .getTotalAmountWithoutTds()
            .subtract(retailChargesDTO.getTdsAmount()));

    retailChargesDTO.setTotalRoundOffAmount(
        retailChargesDTO.getTotalAmount().setScale(0, RoundingMode.UP));

    // With a book, the round-off row is created or overwritten with this charge, even when it is
    // zero; estimates store nothing.
    if (updatedConsignmentBook != null) {
      RoundOffCharge roundOffCharge = roundOffChargeService.getByCnBookId(updatedConsignmentBook.getId());
      if (roundOffCharge == null) {
        roundOffCharge = new RoundOffCharge();
        roundOffCharge.setCnBookId(updatedConsignmentBook.getId());
      }
      roundOffCharge.setTotal(roundOffVasCharge);
      roundOffChargeService.save(roundOffCharge);
    }
  }

  /**
   * Publishes an invalidate payload for the book id and service type. failIfNotFound is sent as
   * given. A publish failure is logged and rethrown as a billing exception.
   */
  @Override
  public void sendInvalidateEvent(
          Long cnBookId,
          ServiceType serviceType,
          boolean failIfNotFound) {
    log.info("Preparing invalidate payload for cn book {} {}", cnBookId, serviceType.name());
    InvoiceInvalidatePayload invalidatePayload = new InvoiceInvalidatePayload();
    invalidatePayload.setCnBookId(cnBookId);
    invalidatePayload.setServiceType(serviceType.name());
    invalidatePayload.setFailIfNotFound(failIfNotFound);
    try {
      publisher.publish(invalidatePayload);
    } catch (Exception e) {
      log.error(
          "Error Publishing Invalidate Invoice Payload for CnBookId: {} - {}",
          invalidatePayload.getCnBookId(),
          e);
      throw new ZoomBillingException("Error communicating with Invoicing module.");
    }
  }

  /**
   * Builds a create-invoice payload from the book, the request and the charges, and publishes it.
   * The total price is the pre-TDS amount less cess: 1189.90 with 10 of cess gives 1179.90. The
   * base invoice amount is the book total.
   */
  @Override
  public void sendCreateDetailsToInvoicing(
      ConsignmentBook consignmentBook,
      RetailConsignmentDTO retailConsignmentDTO,
      RetailChargesDTO retailChargesDTO,
      GstDetailsDTO gstDetailsDTO,
      boolean proForma) {

    // The state of the GST details must be in this map, or reading its ISO code throws.
    Map<String, StateDTO> stateByCodeMap = metaStoreService.fetchStateMap();

    CreateInvoicePayload.CreateInvoicePayloadBuilder invoicePayloadBuilder =
        CreateInvoicePayload.builder();
    invoicePayloadBuilder
        .cnBookId(consignmentBook.getId())
        .totalPrice(
            retailChargesDTO
                .getTotalAmountWithoutTds()
                .subtract(
                    retailChargesDTO.getTotalCess() == null
                        ? BigDecimal.ZERO
                        : retailChargesDTO.getTotalCess()))
        .serviceType(consignmentBook.getServiceType().name())
        .baseInvoiceAmount(consignmentBook.getTotalCharges())
        .bookingTimestamp(consignmentBook.getBookingTimestamp())
        .clientCode(consignmentBook.getClientCode())
        .cnote(consignmentBook.getCnote())
        .cnMovementType(consignmentBook.getCnMovementType())
        .cnoteType(consignmentBook.getCnoteType())
        .igst(retailChargesDTO.getIgst())
        .sgst(retailChargesDTO.getSgst())
        .ugst(retailChargesDTO.getUgst())
        .cgst(retailChargesDTO.getCgst())
        .consignorName(consignmentBook.getConsignorName())
        .consignorAddress(consignmentBook.getConsignorAddress())
        .consigneeName(consignmentBook.getConsigneeName())
        .consigneeAddress(consignmentBook.getConsigneeAddress())
        .dortavikGst(gstDetailsDTO.getGstin())
        .dortavikState(gstDetailsDTO.getStateCode())
        .dortavikIsoState(stateByCodeMap.get(gstDetailsDTO.getStateCode()).getIsoCode())
        .dortavikAddress(gstDetailsDTO.getAddress())
        .registered(gstDetailsDTO.getRegistered())
        .consignorStateIsoCode(pincodeService.fetchStateIsoCode(retailConsignmentDTO.getFromPincode()))
        .consigneeStateIsoCode(pincodeService.fetchStateIsoCode(retailConsignmentDTO.getToPincode()))
        .paymentMode(retailConsignmentDTO.getPaymentMode())
        .consignorPinCode(retailConsignmentDTO.getFromPincode())
        .consigneePinCode(retailConsignmentDTO.getToPincode())
        .clientGst(retailConsignmentDTO.getClientGstIn())
        .clientPan(retailConsignmentDTO.getClientPan());

    RetailBillToAddressDTO retailBillToAddressDTO = retailConsignmentDTO.getRetailBillToAddressDTO();

    // A bill-to address with text replaces both parties' names, addresses and state ISO codes, and
    // adds the billing pincode.
    if (retailBillToAddressDTO != null && StringUtils.isNotEmpty(retailBillToAddressDTO.getRetailBillToAddressString())) {
      invoicePayloadBuilder
          .consigneeName(retailBillToAddressDTO.getRetailBillToClientName())
          .consignorName(retailBillToAddressDTO.getRetailBillToClientName())
          .consigneeAddress(retailBillToAddressDTO.getRetailBillToAddressString())
          .consignorAddress(retailBillToAddressDTO.getRetailBillToAddressString())
          .billingPinCode(retailBillToAddressDTO.getRetailBillToPincode());

      String stateIsoCode = pincodeService.fetchStateIsoCode(retailBillToAddressDTO.getRetailBillToPincode());
      invoicePayloadBuilder.consigneeStateIsoCode(stateIsoCode).consignorStateIsoCode(stateIsoCode);
    }
    invoicePayloadBuilder.proFormaInvoice(retailConsignmentDTO.getCreateProFormaInvoice());
    CreateInvoicePayload invoicePayload = invoicePayloadBuilder.build();

    try {
      publisher.publish(invoicePayload);
    } catch (Exception e) {
      log.error(
          "Error Publishing Create Invoice Payload for CnBookId: {} - {}", consignmentBook.getId(), e);
      throw new ZoomBillingException("Error communicating with Invoicing module.");
    }
  }

  /**
   * Sends a note with the total change between the original and updated book. It publishes nothing
   * when no change log is returned, and a publish failure becomes a billing exception.
   */
  private void sendNoteDetailsToInvoicing(
      ConsignmentBookDTO originalCnBookDto, ConsignmentBook updatedCnBook) {
    ChangeLogDTO changeLogDTO = createChangeLogs(originalCnBookDto, updatedCnBook);
    if (changeLogDTO != null) {
      try {
        CreateNotePayload createNotePayload =
            CreateNotePayload.builder()
                .componentId(updatedCnBook.getId().toString())
                .serviceType(originalCnBookDto.getServiceType().name())
                .changeLogIds(Collections.singletonList(changeLogDTO.getId()))
                .balance(changeLogDTO.getTotalChange())
                .build();
        publisher.publish(createNotePayload);
      } catch (Exception e) {
        log.error(
            "Error Publishing Create Note Payload for CnBookId: {} - {}", updatedCnBook.getId(), e);
        throw new ZoomBillingException("Error communicating with Invoicing module.");
      }
    }
  }

  private BigDecimal getNonNullValue(BigDecimal value) {
    return value != null ? value : BigDecimal.ZERO;
  }

  /**
   * On a tie, the second operand is returned.
   */
  private BigDecimal getMax(BigDecimal operand1, BigDecimal operand2) {
    if (operand1.compareTo(operand2) > 0) {
      return operand1;
    } else {
      return operand2;
    }
  }

  /**
   * On a tie, the second operand is returned.
   */
  private BigDecimal getMin(BigDecimal operand1, BigDecimal operand2) {
    if (operand1.compareTo(operand2) < 0) {
      return operand1;
    } else {
      return operand2;
    }
  }

  /**
   * Example: getMax(50, 60, 45) returns 60.
   */
  private BigDecimal getMax(BigDecimal operand1, BigDecimal operand2, BigDecimal operand3) {
    return getMax(getMax(operand1, operand2), operand3);
  }

  /**
   * When not to-pay, the negotiated fields are required. When estimate is exactly false, party
   * details are required; a null estimate flag skips the party checks because isFalse(null) is
   * false.
   */
  private void validatePayload(RetailConsignmentDTO retailConsignmentDTO, boolean saveWeightMatrix) {
    if (saveWeightMatrix) {
      validateBasicCNDetails(retailConsignmentDTO);
    }
    if (BooleanUtils.isFalse(retailConsignmentDTO.getEstimate())) {
      if (retailConsignmentDTO.getConsignorName() == null
          || retailConsignmentDTO.getConsignorAddress() == null) {
        throw new ZoomBillingException("Consignor Details Missing");
      }
      if (retailConsignmentDTO.getConsigneeName() == null
          || retailConsignmentDTO.getConsigneeAddress() == null) {
        throw new ZoomBillingException("Consignee Details Missing");
      }
    }
  }

  /**
   * Requires rate, fuel, FOV, waybill, cft and invoice value, then caps cft at 15 and replaces
   * values below one; the DTO is changed in place.
   */
  private void validateBasicCNDetails(RetailConsignmentDTO retailConsignmentDTO) {
    if (retailConsignmentDTO.getRatePerKg() == null) {
      throw new ZoomBillingException("Rate per kg cannot be null");
    }
    if (retailConsignmentDTO.getFuelSurchargePercent() == null) {
      throw new ZoomBillingException("Fuel Surcharge Percentage cannot be null");
    }
    if (retailConsignmentDTO.getFovPercent() == null) {
      throw new ZoomBillingException("Fov Percentage cannot be null");
    }
    if (retailConsignmentDTO.getWayBillCharge() == null) {
      throw new ZoomBillingException("Way Bill Charge cannot be null");
    }
    if (retailConsignmentDTO.getCft() == null) {
      throw new ZoomBillingException("Cft value cannot be null");
    }
    if (retailConsignmentDTO.getCustomerInvoiceValue() == null) {
      throw new ZoomBillingException("Customer Invoice Value value cannot be null");
    }
    if (retailConsignmentDTO.getCft().compareTo(BigDecimal.ONE) < 0) {
      retailConsignmentDTO.setCft(BigDecimal.TEN);
    }
    if (retailConsignmentDTO.getCft().compareTo(BigDecimal.valueOf(15)) > 0) {
      retailConsignmentDTO.setCft(BigDecimal.valueOf(15));
    }
  }

  /**
   * Reads the current usage count for each distinct internal code and publishes one event per
   * code.
   */
  @Override
  public void publishUsageCount(List<DiscountInfoDTO> discounts) {
    if(CollectionUtils.isEmpty(discounts)) {
      return;
    }
    Map<String, Integer> usageCountMap = discountUsageDetailsService
        .getUsageCount(discounts.stream().map(DiscountInfoDTO::getInternalCode).collect(Collectors.toSet()));
    log.info("Discount usage details {}", usageCountMap);
    doPublishUsageCount(usageCountMap);
  }

  /**
   * Events go one at a time. The first failure stops the loop with a billing exception, leaving
   * the remaining codes unpublished.
   */
  private void doPublishUsageCount(Map<String, Integer> usageCountMap) {
    usageCountMap.forEach((code, count) -> {
      try {
        log.info("Publishing usage count for code {}, count {}", code, count);
        internalEventPublisher.publish(
            SpotDiscountUsagePayload.builder().discountCode(code).usageCount(count).build());
      } catch (Exception e) {
        log.error("Error Publishing Usage Count Payload for code: {} - {}", code,
            ExceptionUtils.getFullStackTrace(e));
        throw new ZoomBillingException("Error communicating with CMS.");
      }
    });
  }

  /**
   * Maximums come from the lane (rate, cft) and the contract (FOV, fuel, waybill). With a
   * micromarket, the minimums for cft, FOV, fuel and waybill come from it and the minimum rate is
   * left for the caller. Without one, every minimum equals its maximum.
   */
  private RetailRateLimitsDTO buildRateLimitsResponse(RetailRateRequestDTO requestDTO,
      ContractDetailsDTO contractDetailsDTO, ZoomLaneDTO zoomLaneDTO,
      MicroMarketDTO microMarketDTO) {
    RetailRateLimitsDTO retailRateLimitsDTO = new RetailRateLimitsDTO();
    retailRateLimitsDTO.setConsignmentLiability(requestDTO.getConsignmentLiability());
    retailRateLimitsDTO.setMaximumRatePerKg(zoomLaneDTO.getRate());
    // The lane cft is truncated to a whole number: 7.9 becomes 7.
    retailRateLimitsDTO.setMaximumCft(BigDecimal.valueOf(zoomLaneDTO.getCft().intValue()));
    // The maximum FOV under DORTAVIK_LIABILITY comes from the fragile and non-fragile RCS
    // percentages; every other liability uses the client FOV percentage.
    if (ConsignmentLiability.DORTAVIK_LIABILITY
        .equals(retailRateLimitsDTO.getConsignmentLiability())) {
      // The smaller of the fragile and non-fragile percentages becomes the FOV ceiling.
      retailRateLimitsDTO.setMaximumFovPercent(getMin(contractDetailsDTO.getRcsPercentageFragile(),
          contractDetailsDTO.getRcsPercentageNonFragile()));
    } else {
      retailRateLimitsDTO.setMaximumFovPercent(contractDetailsDTO.getClientFovPercentage());
    }
    retailRateLimitsDTO.setMaximumFuelSurchargePercent(contractDetailsDTO.getFscPercentage());
    retailRateLimitsDTO.setMaximumWayBillCharge(contractDetailsDTO.getProcessingChargesPerCn());
    retailRateLimitsDTO.setConsignmentLiability(requestDTO.getConsignmentLiability());
    log.info("calculated rates for {}, {}", requestDTO, microMarketDTO);
    if (microMarketDTO != null) {
      retailRateLimitsDTO.setMinimumCft(microMarketDTO.getMinimumCft());
      switch (requestDTO.getConsignmentLiability()) {
        case DORTAVIK_LIABILITY:
          retailRateLimitsDTO.setMinimumFovPercent(microMarketDTO.getMinimumFovDortavik());
          break;
        case CLIENT_LIABILITY:
          retailRateLimitsDTO.setMinimumFovPercent(microMarketDTO.getMinimumFovClient());
          break;
        case BOTH:
          // BOTH takes the larger of the two micromarket FOV minimums; NOT_APPLICABLE uses zero;
          // any other value leaves the minimum unset.
          retailRateLimitsDTO.setMinimumFovPercent(
              getMax(microMarketDTO.getMinimumFovClient(), microMarketDTO.getMinimumFovDortavik()));
          break;
        case NOT_APPLICABLE:
          retailRateLimitsDTO.setMinimumFovPercent( BigDecimal.ZERO);
          break;
        default:
          break;
      }
      retailRateLimitsDTO.setMinimumFuelSurchargePercent(microMarketDTO.getMinimumFsc());
      retailRateLimitsDTO.setMinimumWayBillCharge(microMarketDTO.getMinimumProcessingCharge());
    } else {
      // Without a micro market the minimums equal the maximums.
      retailRateLimitsDTO.setMinimumCft(retailRateLimitsDTO.getMaximumCft());
      retailRateLimitsDTO.setMinimumRatePerKg(retailRateLimitsDTO.getMaximumRatePerKg());
      retailRateLimitsDTO
          .setMinimumFuelSurchargePercent(retailRateLimitsDTO.getMaximumFuelSurchargePercent());
      retailRateLimitsDTO.setMinimumWayBillCharge(retailRateLimitsDTO.getMaximumWayBillCharge());
      retailRateLimitsDTO.setMinimumFovPercent(retailRateLimitsDTO.getMaximumFovPercent());
    }
    return retailRateLimitsDTO;
  }

  /**
   * Asks the CMS client directly for the contract active now, unlike billing, which uses the
   * helper service and the booking timestamp. An empty result throws with the CMS error message or
   * a default one.
   */
  private ClientContractDTO getActiveContract(RetailRateRequestDTO retailRateRequestDTO) {
    Response<ClientContractDTO> contractResponse = cmsServiceClient.getCurrentActiveContract(
        ServiceType.ZOOM_RETAIL.name(),
        retailRateRequestDTO.getClientCode(),
        null,
        retailRateRequestDTO.getRetailType(),
        retailRateRequestDTO.getZoomMicroMarketCode(),
        retailRateRequestDTO.getZoomConsignorCode(),
        DateTime.now().getMillis());
    if (contractResponse == null || contractResponse.getResponse() == null) {
      String errorMessage =
          "No Active contract found for " + retailRateRequestDTO.getClientCode() + ". ";
      if (contractResponse != null) {
        errorMessage = contractResponse.getErrorMessage();
      }
      throw new ZoomBillingException(errorMessage);
    }
    return contractResponse.getResponse();
  }

  /**
   * An existing premium row always takes the new value, even when it is null. With no row, one is
   * created only when a premium amount was given.
   */
  private void setPremiumCharges(RetailChargesDTO chargesDTO, Long cnBookId) {
    PremiumCharge premiumCharge = premiumChargeService.getByCnBookId(cnBookId);
    if (premiumCharge != null) {
      premiumCharge.setTotal(chargesDTO.getPremiumCharges());
    } else {
      if (chargesDTO.getPremiumCharges() == null) {
        return;
      }
      premiumCharge = new PremiumCharge();
      premiumCharge.setCnBookId(cnBookId);
      premiumCharge.setTotal(chargesDTO.getPremiumCharges());
    }
    premiumChargeService.save(premiumCharge);
  }

  /**
   * Turns each box line's charges into a row tied to the given book, with the slab sequence stored
   * as the lane cft.
   */
  private List<ConsignmentBoxDetails> createBoxDetails(List<BoxChargesDTO> boxChargesDTOList,
      ConsignmentBook updatedConsignmentBook) {
    List<ConsignmentBoxDetails> consignmentBoxDetailsList = Lists.newArrayList();
    boxChargesDTOList.forEach(boxChargesDTO -> {
      ConsignmentBoxDetails consignmentBoxDetails = new ConsignmentBoxDetails();
      consignmentBoxDetails.setCnBookId(updatedConsignmentBook.getId());
      consignmentBoxDetails.setBoxes(boxChargesDTO.boxes);
      consignmentBoxDetails.setLaneCode(boxChargesDTO.laneRateCode);
      consignmentBoxDetails.setBasicFreight(boxChargesDTO.basicFreight);
      consignmentBoxDetails.setLaneCft(boxChargesDTO.cft);
      consignmentBoxDetails.setLaneRate(boxChargesDTO.laneRate);
      consignmentBoxDetailsList.add(consignmentBoxDetails);
    });
    return consignmentBoxDetailsList;
  }

  @Override
  public void sendPolicyEvent(RetailConsignmentDTO consignmentDTO) {
    // Every failure, including a missing FOV record when no liability is given, is logged and not
    // rethrown, so policy publishing never breaks the caller.
    try {
      // Falls back to the FOV record's liability when the DTO carries none.
      ConsignmentLiability consignmentLiability = Optional
          .ofNullable(consignmentDTO.getConsignmentLiability()).orElseGet(() -> fovService
              .getByCnote(consignmentDTO.getCnote()).getFinalConsignmentLiability());
      // Only DORTAVIK_LIABILITY consignments produce a policy event; the DTO's event name is changed
      // before publishing.
      if (ConsignmentLiability.DORTAVIK_LIABILITY.equals(consignmentLiability)) {
        consignmentDTO.setEventName(ZoomEventName.CN_UPDATE_FINANCE);
        policyInternalEventPublisher
            .publish(new PolicyPayloadDTO(consignmentDTO));
      }
    } catch (Exception e) {
      log.error("Error publishing policy event for consignment {}. Error {}",
          consignmentDTO.getCnote(), ExceptionUtils.getStackTrace(e));
    }
  }

  /**
   * One entry per box line: the lane code and rate used, the slab sequence as cft, the box count
   * and that line's freight.
   */
  @Getter
  @Setter
  @Builder
  @AllArgsConstructor
  @NoArgsConstructor
  private static class BoxChargesDTO {

    private String laneRateCode;
    private BigDecimal basicFreight;
    private BigDecimal laneRate;
    private Integer cft;
    private Integer boxes;
  }
}
