/*
 * Implements the billing service by passing each call to the Feign client and unwrapping the
 * paginated reply. Callers get only the items of the requested page.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.finance.response.PaginatedResponse;
import com.dortavik.zoom.billing.client.ZoomBillingClient;
import com.dortavik.zoom.billing.dto.ConsignmentFilterRequestDTO;
import com.dortavik.zoom.billing.dto.ConsignmentFilterResponseDTO;
import com.dortavik.zoom.billing.service.ZoomBillingService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class ZoomBillingServiceImpl implements ZoomBillingService {

  private static final Logger log = LoggerFactory.getLogger(ZoomBillingServiceImpl.class);

  /**
   * Field injection picks the client by the billingClient qualifier declared on the client
   * interface.
   */
  @Autowired
  @Qualifier("billingClient")
  private ZoomBillingClient zoomBillingClient;

  @Override
  public List<ConsignmentFilterResponseDTO> getPaginatedCnBooksByFilters(
      Integer page, Integer size,
      ConsignmentFilterRequestDTO consignmentFilterRequestDto) {
    // Page, size and filter are forwarded unchanged, and any exception thrown by the client
    // reaches the caller, since nothing is caught here.
    PaginatedResponse<ConsignmentFilterResponseDTO> response = zoomBillingClient
        .getCNBooksByFilters(page, size, consignmentFilterRequestDto);
    // Only the content list is returned, so any other data in the response is dropped.
    return response.getContent();
  }
}
