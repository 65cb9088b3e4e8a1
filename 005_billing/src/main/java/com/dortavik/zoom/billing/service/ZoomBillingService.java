/*
 * Defines the billing service contract for fetching filtered consignment results one page at a
 * time, returned as a plain list.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.dto.ConsignmentFilterRequestDTO;
import com.dortavik.zoom.billing.dto.ConsignmentFilterResponseDTO;

import java.util.List;

public interface ZoomBillingService {
  List<ConsignmentFilterResponseDTO> getPaginatedCnBooksByFilters(Integer page, Integer size,
      ConsignmentFilterRequestDTO consignmentFilterRequestDto);
}
