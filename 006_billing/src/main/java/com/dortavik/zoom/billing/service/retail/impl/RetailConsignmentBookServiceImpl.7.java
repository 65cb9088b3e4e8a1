package com.dortavik.zoom.billing.service.retail.impl;
import static java.math.RoundingMode.HALF_UP;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.cms.dtos.ClientContractDTO;
import com.dortavik.cms.dtos.DiscountInfoDTO;
import com.dortavik.cms.dtos.ZoomLaneDTO;
import com.dortavik.finance.response.Response;
import com.dortavik.meta.dtos.GstDetailsDTO;
import com.dortavik.zoom.billing.client.CmsServiceClient;
import com.dortavik.zoom.billing.dto.ChangeLogDTO;
import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.dto.FovDTO;
import com.dortavik.zoom.billing.dto.RetailBillToAddressDTO;
import com.dortavik.zoom.billing.dto.RetailChargesDTO;
import com.dortavik.zoom.billing.dto.RetailConsignmentDTO;
import com.dortavik.zoom.billing.entity.mysql.BasicFreight;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.entity.mysql.Discount;
import com.dortavik.zoom.billing.entity.mysql.FOV;
import com.dortavik.zoom.billing.entity.mysql.ProcessingCharges;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.service.BasicFreightService;
import com.dortavik.zoom.billing.service.ConsignmentBookService;
import com.dortavik.zoom.billing.service.ConsignmentBookSimulationService;
import com.dortavik.zoom.billing.service.ConverterService;
import com.dortavik.zoom.billing.service.DiscountService;
import com.dortavik.zoom.billing.service.DiscountUsageDetailsService;
import com.dortavik.zoom.billing.service.FOVService;
import com.dortavik.zoom.billing.service.ProcessingChargesService;
import com.dortavik.zoom.billing.service.TDSService;
import com.dortavik.zoom.billing.service.changelog.ChangeLogService;
import com.dortavik.zoom.billing.service.retail.RetailConsignmentBookService;
import com.dortavik.zoom.billing.utils.CommonUtils;
import com.dortavik.zoom.billing.utils.EqualityUtils;
import java.math.BigDecimal;
import java.math.RoundingMode;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class RetailConsignmentBookServiceImpl implements RetailConsignmentBookService {

  @Autowired ConsignmentBookSimulationService consignmentBookSimulationService;

  @Autowired private ConverterService converterService;

  @Autowired private ConsignmentBookService consignmentBookService;

  @Autowired private CmsServiceClient cmsServiceClient;

  @Autowired private BasicFreightService basicFreightService;

  @Autowired private FOVService fovService;

  @Autowired private ProcessingChargesService processingChargesService;

  @Autowired private ChangeLogService changeLogService;

  @Autowired private DiscountService discountService;

  @Autowired private DiscountUsageDetailsService discountUsageDetailsService;

  @Autowired private TDSService tdsService;

  /**
   * Recomputes freight from the micro-market charged weight and rate per kg, saves it, and returns
   * new total minus old total. Example: old 80, new 100 returns 20.
   */
  private BigDecimal updateFreightCharge(
      BasicFreight basicFreight,
      RetailConsignmentDTO retailConsignmentDTO,
      ContractDetailsDTO contractDetailsDTO) {
    BigDecimal originalCharge = getNonNullValue(basicFreight.getTotal());

    basicFreight.setFinalChargedWeight(
        getMicroMarketFinalChargedWeight(
            basicFreight.getMinimumChargedWeight(), retailConsignmentDTO, contractDetailsDTO));
    // The calculated weight is aligned to the final weight so that the rounded weight below
    // derives from the micro-market weight.
    basicFreight.setCalculatedChargedWeight(basicFreight.getFinalChargedWeight());
    basicFreight.setRoundedChargedWeight(
        CommonUtils.roundOff(
            basicFreight.getCalculatedChargedWeight(), basicFreight.getRoundingFactor()));
    basicFreight.setCft(retailConsignmentDTO.getCft());
    basicFreight.setFinalLaneRate(retailConsignmentDTO.getRatePerKg());

    // Example: 12.5 kg at 8 per kg gives 100 before the weight-based discount is subtracted.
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
   * The stored FOV comes from the invoice value and FOV percent. baseFreight only feeds the log
   * lines and never changes the total.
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
   * The rate is cut to 4 decimal places before multiplying. So 0.125 percent becomes 0.0013, and
   * an invoice of 10000 yields 13 rather than 12.5. Fragile bounds apply only when isFragile is
   * true; null counts as not fragile.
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
   * The waybill charge replaces the processing total outright. The return value is the change from
   * the old total.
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
   * A change in any party name, address, GSTIN or bill-to address invalidates the existing invoice
   * and creates a new one. Returns whether that happened.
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
      // The invalidate event goes out before the create call. createProFormaInvoice must be
      // non-null, since it is unboxed here.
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

  /**
   * The updated book is converted the same way as the existing DTO so the change log compares like
   * with like.
   */
  private ChangeLogDTO createChangeLogs(
      ConsignmentBookDTO consignmentBookDTO, ConsignmentBook updatedCnBook) {
    ConsignmentBookDTO updatedBookDto = consignmentBookService.convert(updatedCnBook, null);
    return changeLogService.createLogs(consignmentBookDTO, updatedBookDto);
  }

  /**
   * totalAmountWithoutTds is always set, even when no TDS applies, because the GST step reads it.
   * totalAmount must already hold the post-discount figure.
   */
  private void excludeTdsIfNeeded(
      RetailChargesDTO retailChargesDTO, RetailConsignmentDTO retailConsignmentDTO) {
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
    // Example: total 1000 with multiplier 0.02 gives a TDS percent of 2.0000, a TDS amount of
    // 20.0000 and a new total of 980.0000.
    retailChargesDTO.setTdsAmount(originalAmount.multiply(tdsMultiplier).setScale(4, HALF_UP));
    // The round-off goes up, not half-up, so 20.0100 becomes 21. The total below is still reduced
    // by the unrounded TDS amount.
    retailChargesDTO.setTdsRoundOffAmount(retailChargesDTO.getTdsAmount().setScale(0, RoundingMode.UP));

    retailChargesDTO.setTotalAmount(
        originalAmount.subtract(retailChargesDTO.getTdsAmount()).setScale(4, HALF_UP));
  }

  private RetailChargesDTO estimateRetailChargesForBulk(ContractDetailsDTO contractDetailsDTO,
      RetailConsignmentDTO retailConsignmentDTO, RetailChargesDTO retailChargesDTO,
      DiscountInfoDTO discountInfoDTO, GstDetailsDTO gstDetailsDTO, ZoomLaneDTO zoomLaneDTO, Boolean toPay) {
    ConsignmentDTO consignmentDTO = converterService.convertRetailConsignment(retailConsignmentDTO, toPay);
    return getEstimatedRetailChargesDTO(retailConsignmentDTO, consignmentDTO , contractDetailsDTO, 
        zoomLaneDTO, retailChargesDTO, discountInfoDTO, gstDetailsDTO, toPay);
  }

  /**
   * Fails fast without a lane. Then the steps run in a fixed order: simulate, convert,
   * micro-market (only when toPay is exactly false; null skips it), discount, TDS, GST. TDS reads
   * the total the discount step leaves, and GST is charged on the pre-TDS amount.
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
  
    if (BooleanUtils.isFalse(toPay)) {
      estimateChargesForMicromarket(
          calculatedCnBookDTO, 
          retailChargesDTO, 
          retailConsignmentDTO, 
          consignmentDTO, 
          contractDetailsDTO);
    }
  
    // Must run before TDS exclusion, which reads the totalAmount set here.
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
   * If a saved book exists and client and location are unchanged, its own contract and lane are
   * refetched by code, and a failed fetch throws. Otherwise the given contract is used and a lane
   * is looked up.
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
   * With no discount the three totals all equal the simulated total and the discount is zero.
   * Otherwise the discount is validated against the consignor, calculated, and subtracted.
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
    // This mutates the simulated book, so later readers of its total charges see the post-discount
    // amount.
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
   * A null maximum means unlimited use and 0 always rejects. Example: with maximum 5, a count of 5
   * is rejected, while 4 passes and becomes 5 when incrementing. The count is incremented only
   * after the check passes.
   */
  private void validateDiscountUsage(DiscountInfoDTO discountInfoDTO, boolean incrementCount) {
    Integer usageCount =
        discountUsageDetailsService.getUsageCount(discountInfoDTO.getInternalCode());
    // usageCount is unboxed in the comparison, so it must be non-null whenever a maximum is set.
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
   * A blank consignor code on the discount allows any consignor. Otherwise the match is exact and
   * case-sensitive, and a null consignor code fails.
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
}
