/*
 * Applies a lane-level custom discount to a consignment by lowering its lane rate, then reports,
 * simulates or saves the result. The three-argument applyDiscount gets the contract and lane from
 * the CMS client and passes them to the five-argument form. That form asks
 * LaneCustomDiscountService for the best-matching action param and writes a discounted rate onto
 * the ZoomLaneDTO. It then picks one of three outcomes from the action's setLimit flag and
 * calculateSeparately. getMaxDiscountAmount works out the same discount as an amount, capped at a
 * percentage of the base rate.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.cms.dtos.ClientContractDTO;
import com.dortavik.cms.dtos.ZoomLaneDTO;
import com.dortavik.finance.entity.mongo.ImportLog;
import com.dortavik.finance.enums.ImportStatus;
import com.dortavik.finance.enums.ImportType;
import com.dortavik.finance.repository.mongo.ImportLogRepository;
import com.dortavik.zoom.billing.client.CmsServiceClient;
import com.dortavik.zoom.billing.dto.ApplicableDiscountDto;
import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.entity.mongo.ClientDiscount;
import com.dortavik.zoom.billing.entity.mongo.LaneCustomActionParam;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.enums.Discount.DiscountActionType;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.service.ConsignmentBookService;
import com.dortavik.zoom.billing.service.ConverterService;
import com.dortavik.zoom.billing.service.LaneCustomDiscountHandler;
import com.dortavik.zoom.billing.service.LaneCustomDiscountService;

import java.math.BigDecimal;
import java.util.Optional;

import org.apache.commons.lang.BooleanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class LaneCustomDiscountHandlerImpl implements LaneCustomDiscountHandler {

  private static final Logger log = LoggerFactory.getLogger(LaneCustomDiscountHandlerImpl.class);

  private static final String DEFAULT_CHARSET = "UTF-8";

  @Autowired
  private ConsignmentBookService consignmentBookService;

  @Autowired
  private CmsServiceClient cmsServiceClient;

  @Autowired
  private ConverterService converterService;

  @Autowired
  private ImportLogRepository importLogRepository;

  @Autowired
  private LaneCustomDiscountService laneCustomDiscountService;

  @Value("${finance.aws.bucket}")
  private String FINANCE_BUCKET;

  /**
   * Returns the status of the import log for this import type and param id. With no log it throws,
   * and the message says custom clauses only for CUSTOM_LANE_DISCOUNT_CLAUSE_PARAM and action
   * clause for every other type.
   */
  @Override
  public ImportStatus paramsImportStatus(String customParamId, ImportType importType) {
    ImportLog importLog = importLogRepository
        .findByImportTypeAndAdditionalParam(importType, customParamId);
    if (importLog == null) {
      String importTypeError =
          importType.equals(ImportType.CUSTOM_LANE_DISCOUNT_CLAUSE_PARAM) ? "custom clauses"
              : "action clause";
      throw new ZoomBillingException("No lane params imported for " + importTypeError);
    }
    return importLog.getStatus();
  }

  /**
   * Fetches the contract by contract code and the lane by lane rate code, then calls the overload
   * below. A failure in either lookup is logged and rethrown as a ZoomBillingException that
   * carries only the cnote.
   */
  @Override
  public ApplicableDiscountDto applyDiscount(ConsignmentBookDTO consignmentBookDTO,
      ClientDiscount.DiscountCondition.DiscountAction discountAction, boolean calculateSeparately) {
    ClientContractDTO clientContractDTO;
    ZoomLaneDTO zoomLaneDTO;
    try {
      clientContractDTO = cmsServiceClient.getContractByCode(consignmentBookDTO.getContractCode())
          .getResponse();
      zoomLaneDTO = cmsServiceClient.getLaneByCode(consignmentBookDTO.getLaneRateCode())
          .getResponse();
    } catch (Exception e) {
      log.warn("Unable to find contract or lane for consignment {}. Error - {}",
          consignmentBookDTO.getCnote(), e);
      log.warn("Skipping discount application for consignment {}", consignmentBookDTO.getCnote());
      throw new ZoomBillingException(
          "Unable to find lane or contract while applying lane discount for cote " +
              consignmentBookDTO.getCnote());
    }
    return applyDiscount(consignmentBookDTO, discountAction, clientContractDTO, zoomLaneDTO,
        calculateSeparately);
  }

  /**
   * Returns null when no action param matches the consignment's lanes. zoomLaneDTO is changed in
   * place: its rate becomes the discounted rate, and that same object is used for simulation or
   * saving.
   */
  @Override
  public ApplicableDiscountDto applyDiscount(ConsignmentBookDTO consignmentBookDTO,
      ClientDiscount.DiscountCondition.DiscountAction discountAction,
      ClientContractDTO clientContractDTO,
      ZoomLaneDTO zoomLaneDTO, boolean calculateSeparately) {
    LaneCustomActionParam customActionParam = laneCustomDiscountService
        .fetchCustomParam(consignmentBookDTO, discountAction);
    if (customActionParam == null) {
      log.info("No eligible lane action param found for consignment {}. Discount could not be applied",
          consignmentBookDTO.getCnote());
      return null;
    }

    log.info("Applying custom lane param {} as a discount to consignment {}. Discount of Rs. {} given in lane from {} -> {}",
        customActionParam.getId(), consignmentBookDTO.getCnote(), customActionParam.getValue(),
        customActionParam.getOrigin(), customActionParam.getDestination());

    // Read before any recalculation. In the separate branch consignmentBookDTO is reassigned to
    // the simulated result, and the discount is measured against this original total.
    BigDecimal oldCharges = consignmentBookDTO.getTotalCharges();
    BigDecimal baseLaneRate = consignmentBookDTO.getBasicFreightDTO().getLaneRate();
    // PERCENT sets rate = base - base*value/100. divide(divisor, 4) uses int rounding mode 4,
    // ROUND_HALF_UP, at the scale of base*value. For example, base 12.50 and value 15 give
    // 187.50/100 = 1.875, which rounds to 1.88, so the rate is 10.62. FLAT subtracts the value
    // directly. Any other type keeps the rate the CMS returned.
    if (DiscountActionType.PERCENT.equals(customActionParam.getType())) {
      zoomLaneDTO.setRate(baseLaneRate.subtract(baseLaneRate
          .multiply(new BigDecimal(customActionParam.getValue())).divide(new BigDecimal("100"), 4)));
    } else if (DiscountActionType.FLAT.equals(customActionParam.getType())) {
      zoomLaneDTO.setRate(baseLaneRate.subtract(new BigDecimal(customActionParam.getValue())));
    }

    // A large discount can push the rate below zero; for example, base 50 with FLAT 60 gives -10,
    // which is clamped to zero. The log prints the negative rate before it is reset.
    if (zoomLaneDTO.getRate().compareTo(BigDecimal.ZERO) < 0) {
      log.info("Discount price is negative in lane. Modifying it to Zero. Old Rate {}, New Rate 0",
          zoomLaneDTO.getRate());
      zoomLaneDTO.setRate(BigDecimal.ZERO);
    }

    // setLimit returns only the base and discounted rates and leaves charges alone.
    // calculateSeparately runs a simulation and returns only the charge difference. Otherwise the
    // booking is recalculated and saved.
    if (BooleanUtils.isTrue(discountAction.getSetLimit())) {
      return new ApplicableDiscountDto(baseLaneRate, zoomLaneDTO.getRate());
    } else if (calculateSeparately) {
      ContractDetailsDTO contractDetailsDTO = new ContractDetailsDTO(clientContractDTO);
      consignmentBookDTO = consignmentBookService
          .simulateCalculations(converterService.cnBookDTOToCnDTO(consignmentBookDTO),
              contractDetailsDTO, zoomLaneDTO);
      return buildLaneDiscountDto(true, null, null, null, null,
          oldCharges.subtract(consignmentBookDTO.getTotalCharges()));
    } else {
      log.info("Applying discount lane rate {} directly to consignment {}", zoomLaneDTO.getRate(),
          consignmentBookDTO.getCnote());
      // preProcessAndSave persists the recalculated booking, and the new charge comes from the
      // saved entity's total.
      ConsignmentBook updatedCnBook =
          consignmentBookService.preProcessAndSave(
              converterService.cnBookDTOToCnDTO(consignmentBookDTO),
              clientContractDTO, zoomLaneDTO);
      consignmentBookService.convert(updatedCnBook, consignmentBookDTO);
      return buildLaneDiscountDto(false, baseLaneRate, zoomLaneDTO.getRate(),
          oldCharges, updatedCnBook.getTotalCharges(),
          oldCharges.subtract(updatedCnBook.getTotalCharges()));
    }
  }

  /**
   * calculatedSeparately decides which fields are set. In the other case the discountAmount
   * argument is ignored and recomputed from the two totals, so both must be non-null.
   */
  private ApplicableDiscountDto buildLaneDiscountDto(boolean calculatedSeparately,
      BigDecimal oldLaneRate, BigDecimal updatedLaneRate,
      BigDecimal oldTotalCharge, BigDecimal updatedTotalCharge,
      BigDecimal discountAmount) {
    ApplicableDiscountDto applicableDiscountDto = new ApplicableDiscountDto();
    applicableDiscountDto.setCalculatedSeparately(calculatedSeparately);
    if (calculatedSeparately) {
      applicableDiscountDto.setDiscountAmount(discountAmount);
    } else {
      applicableDiscountDto.setOldLaneRate(oldLaneRate);
      applicableDiscountDto.setUpdatedLaneRate(updatedLaneRate);
      applicableDiscountDto.setOldConsignmentCharge(oldTotalCharge);
      applicableDiscountDto.setUpdatedConsignmentCharge(updatedTotalCharge);
      applicableDiscountDto.setDiscountAmount(oldTotalCharge.subtract(updatedTotalCharge));
    }
    return applicableDiscountDto;
  }

  /**
   * Computes the discount as a percent of the base or as the flat value, and zero for any other
   * type. A non-null maxDiscountPercentage caps it. For example, base 200 with PERCENT 30 gives
   * 60; with a 25 percent cap the method returns 50.
   */
  @Override
  public BigDecimal getMaxDiscountAmount(BigDecimal baseLaneRate, BigDecimal maxDiscountPercentage,
      LaneCustomActionParam customActionParam) {
    BigDecimal differenceAmount = BigDecimal.ZERO;
    if (DiscountActionType.PERCENT.equals(customActionParam.getType())) {
      differenceAmount = baseLaneRate.multiply(new BigDecimal(customActionParam.getValue()))
          .divide(new BigDecimal("100"), 4);
    } else if (DiscountActionType.FLAT.equals(customActionParam.getType())) {
      differenceAmount = new BigDecimal(customActionParam.getValue());
    }

    Optional<BigDecimal> maxDifferenceAmount = Optional.ofNullable(maxDiscountPercentage)
        .map(percentage -> baseLaneRate.multiply(percentage).divide(new BigDecimal("100"), 4));
    if (maxDifferenceAmount.isPresent() && maxDifferenceAmount.get().compareTo(differenceAmount) < 0) {
      return maxDifferenceAmount.get();
    }
    return differenceAmount;
  }
}
