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

/**
 * Computes the allowed rate-per-kg and cft range for a retail consignment note from the client's
 * active contract, the lane and, where one applies, a micromarket discount.
 */
@Slf4j
@Service
public class RetailConsignmentBookServiceImpl implements RetailConsignmentBookService {

  // the timestamp of the date on which micromarket v2 was activated
  private static final long MICROMARKET_LIMITS_V2_FIRST_ACTIVE_TIMESTAMP = 1551418937206L;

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

  @Autowired
  private ReplayLogKeyMetadataDao replayLogKeyMetadataDao;

  @Autowired
  private DiscountUsageDetailsService discountUsageDetailsService;

  @Autowired
  private ZoomBillingInternalEventPublisher internalEventPublisher;

  @Autowired
  private PolicyInternalEventPublisher policyInternalEventPublisher;

  @Autowired
  private DynamicPropertyService dynamicPropertyService;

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

  @Autowired
  private TDSService tdsService;

  @Autowired
  private RetailDiscountCalculationService retailDiscountCalculationService;

  @Autowired
  private RetailSpotDiscountService retailSpotDiscountService;

  @Autowired
  private MicroServicesClientHelperService microServicesClientHelperService;

  @Autowired
  private ContractingErrorPublishService contractingErrorPublishService;

  @Value("${zoom.billing.topic}")
  private String zoomBillingTopic;

  /**
   * Rate limits for a retail request with no booking context. The lane and micromarket are looked
   * up for the current time, because no timestamp or lane code is passed on.
   */
  @Override
  public RetailRateLimitsDTO getRateLimitsForRetailCnote(
      RetailRateRequestDTO retailRateRequestDTO) {
    ClientContractDTO clientContractDTO = getActiveContract(retailRateRequestDTO);

    // Checked before the range adjustment below, which calls compareTo on the value.
    if (retailRateRequestDTO.getCft() == null) {
      throw new ZoomBillingException("Cft value cannot be null");
    }
    if (retailRateRequestDTO.getCft().compareTo(BigDecimal.valueOf(1)) < 0) {
      retailRateRequestDTO.setCft(BigDecimal.valueOf(10)); // Min cft is 1 by default
    }
    // Any cft above 15 is capped at 15 before the lane lookup, which uses its integer value.
    if (retailRateRequestDTO.getCft().compareTo(BigDecimal.valueOf(15)) > 0) {
      retailRateRequestDTO.setCft(BigDecimal.valueOf(15)); // Max cft is 15 by default
    }

    ContractDetailsDTO contractDetailsDTO = new ContractDetailsDTO(clientContractDTO);

    return getLimits(retailRateRequestDTO, contractDetailsDTO, null, null, null);
  }

  /**
   * Shared by the rate-limit entry points. A non-null laneDTO skips the lane lookup; otherwise
   * associatedLaneCode and bookingTimestamp decide which lookup runs.
   */
  private RetailRateLimitsDTO getLimits(
      RetailRateRequestDTO retailRateRequestDTO,
      ContractDetailsDTO contractDetailsDTO,
      String associatedLaneCode,
      Long bookingTimestamp,
      ZoomLaneDTO laneDTO) {
    if (laneDTO == null) {
      laneDTO = getRateResponse(retailRateRequestDTO, contractDetailsDTO, associatedLaneCode,
          bookingTimestamp);
    }

    MicroMarketDTO microMarketDTO = null;
    // A micromarket is fetched only when the request names one; otherwise the minimum rate is left
    // as buildRateLimitsResponse set it.
    if (!StringUtils.isEmpty(retailRateRequestDTO.getZoomMicroMarketCode())) {
      microMarketDTO = getMicromarket(retailRateRequestDTO, bookingTimestamp);
    }

    RetailRateLimitsDTO rateLimitsDTO = buildRateLimitsResponse(retailRateRequestDTO,
        contractDetailsDTO, laneDTO, microMarketDTO);

    // With a micromarket, derive the minimum rate from its maximum discount percentage
    if (microMarketDTO != null) {
      // The percentage is divided by 100 at the discount's own scale, rounding up. Example:
      // maximum discount 20.00 and maximum rate 50 give 50 - 0.20 * 50 = 40.
      rateLimitsDTO.setMinimumRatePerKg(rateLimitsDTO.getMaximumRatePerKg()
          .subtract(microMarketDTO.getMaximumDiscount()
              .divide(BigDecimal.valueOf(100), RoundingMode.UP)
              .multiply(rateLimitsDTO.getMaximumRatePerKg())));
    }

    log.info("Rate limits calculated: {}", rateLimitsDTO);

    return rateLimitsDTO;
  }

  /**
   * Without a timestamp the micromarket's current rates are used; with one, the rates in force at
   * that booking time.
   */
  private MicroMarketDTO getMicromarket(RetailRateRequestDTO retailRateRequestDTO,
      Long bookingTimestamp) {
    MicroMarketDTO microMarketDTO = new MicroMarketDTO();
    // Any failure of the lookup is only logged. The caller then receives the default-constructed
    // DTO, not null; only a successful call replaces it with the response body.
    try {
      Response<MicroMarketDTO> microMarketResponse;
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
      microMarketDTO = microMarketResponse.getResponse();
    } catch (Exception e) {
      log.warn(" Micromarket not found for {}, {}", retailRateRequestDTO.getZoomMicroMarketCode(),
          bookingTimestamp);
    }
    return microMarketDTO;
  }

  /**
   * Resolves the lane. A non-empty associatedLaneCode is looked up directly and all other request
   * fields are ignored. Otherwise a null bookingTimestamp stands for the current time.
   */
  private ZoomLaneDTO getRateResponse(
      RetailRateRequestDTO retailRateRequestDTO,
      ContractDetailsDTO contractDetailsDTO,
      String associatedLaneCode,
      Long bookingTimestamp) {
    Response<ZoomLaneDTO> ratesResponse = null;
    if (StringUtils.isEmpty(associatedLaneCode)) {
      // A minimal consignment carrying only retail type, service type and timestamp, built just to
      // evaluate the spot-discount predicate.
      ConsignmentDTO testDTO = ConsignmentDTO.builder()
          .retailType(retailRateRequestDTO.getRetailType())
          .serviceType(ServiceType.ZOOM_RETAIL.name())
          .bookingTimestamp(CommonUtils.CHECK_IF_NULL_RETURN_CURRENT_TIMESTAMP.apply(bookingTimestamp))
          .build();
      // When spot discounts apply, the lookup may fall back to the standard lane instead of the
      // contract's own.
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
      ratesResponse = cmsServiceClient.getLaneByCode(associatedLaneCode);
      log.info("Fetched Lane By Code");
    }
    // A lane is returned only when there is a response and its error message is null or empty.
    // Every other outcome is logged and thrown.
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
   * Rate limits for a specific consignment, evaluated at its booking timestamp. With a consignor
   * code, the contract's cft is used and no discount-based minimum is derived.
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

    // Runs after the consignor override, so a contract or default cft is also checked and capped
    // here.
    if (retailRateRequestDTO.getCft() == null) {
      throw new ZoomBillingException("Cft value cannot be null");
    }
    if (retailRateRequestDTO.getCft().compareTo(BigDecimal.valueOf(1)) < 0) {
      retailRateRequestDTO.setCft(BigDecimal.valueOf(10)); // Min cft is 1 by default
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
   * V2 of getLimits. Micromarket and discount rules apply only to consignments without a consignor
   * code. Three cases follow: the spot-discount rule, the micromarket-percentage rule for bookings
   * before the cutoff timestamp, and the flat-discount rule after it.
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
    if (StringUtils.isEmpty(retailConsignmentDTO.getZoomConsignorCode()) &&
        !StringUtils.isEmpty(retailRateRequestDTO.getZoomMicroMarketCode())) {
      microMarketDTO = getMicromarket(retailRateRequestDTO, bookingTimeStamp);
    }

    RetailRateLimitsDTO rateLimitsDTO = buildRateLimitsResponse(retailRateRequestDTO,
        contractDetailsDTO, laneDTO, microMarketDTO);
    // Consignor-coded consignments keep the limits from buildRateLimitsResponse unchanged.
    if (StringUtils.isEmpty(retailConsignmentDTO.getZoomConsignorCode())) {

      ConsignmentDTO consignmentDTO = converterService.
          convertRetailConsignment(retailConsignmentDTO, false);

      ConsignmentBookDTO calculatedCnBookDTO;
      // The spot-discount check wins over both timestamp-based rules.
      if (CommonUtils.RETAIL_BILLING_SPOT_DISCOUNT_APPLICABLE.test(consignmentDTO)) {
        List<RetailSpotDiscountDto> spotDiscountDtos = retailSpotDiscountService
            .getApplicableDiscount(consignmentDTO.getBookingTimestamp(),
                consignmentDTO.getFromBranchCode());
        // The discount is computed against the simulated booking, so the simulation must finish
        // before getLaneRateDiscount runs.
        calculatedCnBookDTO = consignmentBookSimulationService.simulateCalculations(consignmentDTO, contractDetailsDTO, laneDTO, retailConsignmentDTO);
        rateLimitsDTO.setMinimumRatePerKg(laneDTO.getRate().subtract(
            retailDiscountCalculationService
                .getLaneRateDiscount(calculatedCnBookDTO, spotDiscountDtos,
                    laneDTO.getRate())));
        // Minimum and maximum cft are both pinned to the lane's cft, so a spot-discounted booking
        // cannot vary it.
        BigDecimal cft = BigDecimal.valueOf(laneDTO.getCft().doubleValue());
        rateLimitsDTO.setMinimumCft(cft);
        rateLimitsDTO.setMaximumCft(cft);
      } else if (retailConsignmentDTO.getBookingTimestamp()
          < MICROMARKET_LIMITS_V2_FIRST_ACTIVE_TIMESTAMP) {

        // Same percentage rule as in getLimits, kept for bookings made before the cutoff.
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
        // The flat discounts are applied to this simulated booking, and their logs are read back
        // below.
        ConsignmentBookDTO consignmentBookDTO = consignmentBookSimulationService.simulateCalculations(consignmentDTO, contractDetailsDTO, laneDTO, retailConsignmentDTO);
        // apply flat discounts
        List<ConsignmentDiscountLogDTO> discountLogDTOS = clientDiscountTransactionalService
            .applyFlatDiscounts(consignmentBookDTO,
                retailRateRequestDTO.getZoomMicroMarketCode(),
                retailRateRequestDTO.getRetailType());

        BigDecimal totalLaneDiscount = BigDecimal.ZERO;
        for (ConsignmentDiscountLogDTO discountLog : discountLogDTOS) {
          // Each log's remarks must hold an ApplicableDiscountDto as JSON; the lane-rate drop it
          // records is what counts toward the limit.
          ApplicableDiscountDto applicableDiscountDto = new Gson()
              .fromJson(discountLog.getRemarks(),
                  ApplicableDiscountDto.class);
          BigDecimal currentLaneDiscount = applicableDiscountDto.getOldLaneRate()
              .subtract(applicableDiscountDto.getUpdatedLaneRate());
          log.info("Discount code {}, condition {} applied; Lane rate difference {}",
              discountLog.getDiscountCode(), discountLog.getDiscountConditionCode(),
              currentLaneDiscount);
          // Drops from several discounts add up. Example: drops of 3 and 4.5 give a total of 7.5.
          totalLaneDiscount = totalLaneDiscount.add(currentLaneDiscount);
        }
        // The minimum is floored at zero. Example: maximum 20 with total discount 7.5 gives 12.5;
        // a total of 25 gives 0.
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

}
