/*
 * Declares the client calls to the error-correction service: a health check, posting measured
 * values, per-property counts for one entity, and consignment QC data by id. Each result comes
 * back as an Optional, and failures surface as ZoomRestException.
 */
package com.dortavik.zoom.error.correction.client.service;

import com.dortavik.zoom.error.correction.client.dto.ConsignmentQcDataResponseDTO;
import com.dortavik.zoom.error.correction.client.dto.EntityValueRequestDTO;
import com.dortavik.zoom.error.correction.client.enums.Property;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;

import java.util.List;
import java.util.Map;
import java.util.Optional;

public interface ErrorCorrectionService {

  Optional<Boolean> healthCheck() throws ZoomRestException;

  Optional<Boolean> postMeasuredValues(List<EntityValueRequestDTO> entityValueRequestDtoList,
                                    String userId, String clientKey,String token)
      throws ZoomRestException;

  Optional<Map<Property, Integer>> getCountByEntityTypeAndEntityId(String entityType, String
      entityId, String userId, String clientKey, String token) throws ZoomRestException;

  /**
   * Unlike the other calls, this one takes only a client key, with no user id or token.
   */
  Optional<ConsignmentQcDataResponseDTO> getConsignmentQcDetails(Long consignmentQcDataId, String clientKey)throws ZoomRestException;
}
