package com.dortavik.zoom.billing.service.retail.impl;

import com.google.common.collect.Lists;
import com.dortavik.cms.constants.ServiceType;
import com.dortavik.cms.dtos.ClientContractDTO;
import com.dortavik.cms.dtos.MicroMarketDTO;
import com.dortavik.cms.dtos.ZoomLaneDTO;
import com.dortavik.finance.response.Response;
import com.dortavik.zoom.billing.client.CmsServiceClient;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.dto.PolicyPayloadDTO;
import com.dortavik.zoom.billing.dto.RetailChargesDTO;
import com.dortavik.zoom.billing.dto.RetailConsignmentDTO;
import com.dortavik.zoom.billing.dto.RetailRateLimitsDTO;
import com.dortavik.zoom.billing.dto.RetailRateRequestDTO;
import com.dortavik.zoom.billing.dto.SpotDiscountUsagePayload;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBoxDetails;
import com.dortavik.zoom.billing.entity.mysql.PremiumCharge;
import com.dortavik.zoom.billing.enums.ConsignmentLiability;
import com.dortavik.zoom.billing.enums.ZoomEventName;
import com.dortavik.zoom.billing.event.producer.PolicyInternalEventPublisher;
import com.dortavik.zoom.billing.event.producer.ZoomBillingInternalEventPublisher;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.service.FOVService;
import com.dortavik.zoom.billing.service.PremiumChargeService;
import com.dortavik.zoom.billing.service.retail.RetailConsignmentBookService;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.joda.time.DateTime;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Slf4j
public class RetailConsignmentBookServiceImpl implements RetailConsignmentBookService {

  @Autowired
  private CmsServiceClient cmsServiceClient;
  @Autowired
  private FOVService fovService;
  @Autowired
  private ZoomBillingInternalEventPublisher internalEventPublisher;
  @Autowired
  private PolicyInternalEventPublisher policyInternalEventPublisher;
  @Autowired
  private PremiumChargeService premiumChargeService;

  /**
   * Publishes one usage event per discount code.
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
        // Throwing here ends the forEach, so codes already published stay published and the
        // remaining codes are skipped.
        throw new ZoomBillingException("Error communicating with CMS.");
      }
    });
  }

  private RetailRateLimitsDTO buildRateLimitsResponse(RetailRateRequestDTO requestDTO,
      ContractDetailsDTO contractDetailsDTO, ZoomLaneDTO zoomLaneDTO,
      MicroMarketDTO microMarketDTO) {
    RetailRateLimitsDTO retailRateLimitsDTO = new RetailRateLimitsDTO();
    retailRateLimitsDTO.setConsignmentLiability(requestDTO.getConsignmentLiability());
    retailRateLimitsDTO.setMaximumRatePerKg(zoomLaneDTO.getRate());
    // intValue() drops any fraction of the lane cft, so a cft of 7.9 gives a maximum of 7.
    retailRateLimitsDTO.setMaximumCft(BigDecimal.valueOf(zoomLaneDTO.getCft().intValue()));
    // The maximum FOV under DORTAVIK_LIABILITY comes from the fragile and non-fragile RCS
    // percentages; every other liability uses the client FOV percentage.
    if (ConsignmentLiability.DORTAVIK_LIABILITY
        .equals(retailRateLimitsDTO.getConsignmentLiability())) {
      retailRateLimitsDTO.setMaximumFovPercent(getMin(contractDetailsDTO.getRcsPercentageFragile(),
          contractDetailsDTO.getRcsPercentageNonFragile()));
    } else {
      retailRateLimitsDTO.setMaximumFovPercent(contractDetailsDTO.getClientFovPercentage());
    }
    retailRateLimitsDTO.setMaximumFuelSurchargePercent(contractDetailsDTO.getFscPercentage());
    retailRateLimitsDTO.setMaximumWayBillCharge(contractDetailsDTO.getProcessingChargesPerCn());
    retailRateLimitsDTO.setConsignmentLiability(requestDTO.getConsignmentLiability());
    log.info("calculated rates for {}, {}", requestDTO, microMarketDTO);
    // The micro-market branch never sets a minimum rate per kg; only the fallback branch fills it.
    if (microMarketDTO != null) {
      retailRateLimitsDTO.setMinimumCft(microMarketDTO.getMinimumCft());
      // Liability must be non-null when a micro market exists, because switching on a null enum
      // throws NullPointerException.
      switch (requestDTO.getConsignmentLiability()) {
        case DORTAVIK_LIABILITY:
          retailRateLimitsDTO.setMinimumFovPercent(microMarketDTO.getMinimumFovDortavik());
          break;
        case CLIENT_LIABILITY:
          retailRateLimitsDTO.setMinimumFovPercent(microMarketDTO.getMinimumFovClient());
          break;
        case BOTH:
          retailRateLimitsDTO.setMinimumFovPercent(
              getMax(microMarketDTO.getMinimumFovClient(), microMarketDTO.getMinimumFovDortavik()));
          break;
        // With no liability, no FOV minimum applies, so it is zero.
        case NOT_APPLICABLE:
          retailRateLimitsDTO.setMinimumFovPercent( BigDecimal.ZERO);
          break;
        // Any other liability leaves the minimum FOV percent unset.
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

  private ClientContractDTO getActiveContract(RetailRateRequestDTO retailRateRequestDTO) {
    // The contract is looked up as active at the current time, not at booking time.
    Response<ClientContractDTO> contractResponse = cmsServiceClient.getCurrentActiveContract(
        ServiceType.ZOOM_RETAIL.name(),
        retailRateRequestDTO.getClientCode(),
        null,
        retailRateRequestDTO.getRetailType(),
        retailRateRequestDTO.getZoomMicroMarketCode(),
        retailRateRequestDTO.getZoomConsignorCode(),
        DateTime.now().getMillis());
    // A null response or a null payload both mean no usable contract; when a response exists, its
    // own error message replaces the default text.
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
   * An existing premium record is always updated and saved, even with a null total; a new record
   * is created only for a non-null premium.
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
   * Builds one box-details row per entry, all linked to the given book's id, so the book must
   * already be saved with an id; an empty list yields an empty list.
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

  /**
   * Any failure, including the FOV lookup, is logged and swallowed, so callers never see a publish
   * error.
   */
  @Override
  public void sendPolicyEvent(RetailConsignmentDTO consignmentDTO) {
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
