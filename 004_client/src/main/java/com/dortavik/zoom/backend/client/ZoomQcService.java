/*
 * Declares the QC call that sends consignment details to the backend for sample assessment.
 */
package com.dortavik.zoom.backend.client;

import com.dortavik.zoom.backend.client.dto.response.ConsignmentQcDetailsDto;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;

import java.util.List;
import java.util.Optional;

/**
 * Calls to the logistics backend; implemented by
 * {@link com.dortavik.zoom.backend.client.impl.ZoomQcServiceImpl}.
 */
public interface ZoomQcService {

  /**
   * Request and response use the same DTO type, ConsignmentQcDetailsDto, passed as a list.
   */
  Optional<List<ConsignmentQcDetailsDto>> getConsignmentDetailsForSampleAssessment(
      List<ConsignmentQcDetailsDto> consignmentDetailsRequestDto,
      String token) throws ZoomRestException;
}
