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

  RetailRateLimitsDTO getRetailLimits(RetailRateRequestDTO retailRateRequestDTO);

  RetailChargesDTO billRetailConsignment(RetailConsignmentDTO retailConsignmentDTO,
      boolean toPay);

  /**
   * Shares the signature of billRetailConsignment, including the toPay flag.
   */
  RetailChargesDTO estimateRetailConsignment(RetailConsignmentDTO retailConsignmentDTO,
      boolean toPay);

  RetailChargesDTO billBFRetailConsignment(RetailConsignmentDTO retailConsignmentDTO);

  /**
   * RetailHelperWrapperImpl drops blank discount codes from discountCodes, so that list need
   * not line up by index with cnotes. identifier tags one bulk run.
   */
  RetailChargesBulkDTO doBillBulkRetail(List<String> cnotes, List<String> discountCodes,
      List<RetailConsignmentDTO> retailConsignmentDTOs, boolean toPay, String identifier);

  RetailChargesBulkDTO billBFRetailConsignmentBulk(
      List<RetailConsignmentDTO> retailConsignmentDTOs);

  RetailRateLimitsDTO getRetailLimitsV2(ServiceType serviceType,
      RetailConsignmentDTO retailConsignmentDTO);
}
