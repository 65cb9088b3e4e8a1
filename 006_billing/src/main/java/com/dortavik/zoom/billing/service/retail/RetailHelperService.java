package com.dortavik.zoom.billing.service.retail;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.zoom.billing.dto.RetailChargesBulkDTO;
import com.dortavik.zoom.billing.dto.RetailChargesDTO;
import com.dortavik.zoom.billing.dto.RetailConsignmentDTO;
import com.dortavik.zoom.billing.dto.RetailRateLimitsDTO;
import com.dortavik.zoom.billing.dto.RetailRateRequestDTO;

import java.util.List;

/**
 * Lower-level retail billing: limits, single and bulk billing, and estimates.
 */
public interface RetailHelperService {

  RetailRateLimitsDTO getRetailLimits(RetailRateRequestDTO requestDTO);

  RetailChargesDTO billRetailConsignment(RetailConsignmentDTO retailConsignmentDTO,
      boolean isEstimated);

  /**
   * Shares the signature of billRetailConsignment, so the isEstimated flag selects the behaviour.
   */
  RetailChargesDTO estimateRetailConsignment(RetailConsignmentDTO retailConsignmentDTO,
      boolean isEstimated);

  RetailChargesDTO billBFRetailConsignment(RetailConsignmentDTO retailConsignmentDTO);

  /**
   * RetailHelperWrapperImpl drops blank discount codes from allDiscountCodes, so that list need
   * not line up by index with cnotes. uuid tags one bulk run.
   */
  RetailChargesBulkDTO doBillBulkRetail(List<String> cnotes, List<String> allDiscountCodes,
      List<RetailConsignmentDTO> retailConsignmentDTOList, boolean isMultiLane, String uuid);

  RetailChargesBulkDTO billBFRetailConsignmentBulk(
      List<RetailConsignmentDTO> retailConsignmentDTOList);

  RetailRateLimitsDTO getRetailLimitsV2(ServiceType serviceType,
      RetailConsignmentDTO retailConsignmentDTO);
}
