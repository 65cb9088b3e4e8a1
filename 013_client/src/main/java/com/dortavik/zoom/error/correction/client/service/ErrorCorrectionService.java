/*
 * Contract for the error-correction client: posting measured entity values, and fetching
 * per-property counts for one entity type and id. Each call carries a user id and client key and
 * may throw ZoomRestException.
 */
package com.dortavik.zoom.error.correction.client.service;

import com.dortavik.zoom.error.correction.client.dto.EntityValueRequestDto;
import com.dortavik.zoom.error.correction.client.enums.Property;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;

import java.util.List;
import java.util.Map;
import java.util.Optional;

public interface ErrorCorrectionService {

  Optional<Boolean> postMeasuredValues(
      List<EntityValueRequestDto> entityValueRequestDtoList,
      String userId,
      String clientKey) throws ZoomRestException;

  Optional<Map<Property, Integer>> getCountByEntityTypeAndEntityId(String entityType, String entityId,
      String userId, String clientKey) throws ZoomRestException;
}
