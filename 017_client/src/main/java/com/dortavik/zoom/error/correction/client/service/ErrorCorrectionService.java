/*
 * Declares the client calls for posting measured entity values and for fetching per-Property
 * counts for one entity. Each call takes the caller's userId, clientKey and token and may throw
 * ZoomRestException.
 */
package com.dortavik.zoom.error.correction.client.service;

import com.dortavik.zoom.error.correction.client.dto.EntityValueRequestDto;
import com.dortavik.zoom.error.correction.client.enums.Property;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;

import java.util.List;
import java.util.Map;
import java.util.Optional;

public interface ErrorCorrectionService {

  Optional<Boolean> postMeasuredValues(List<EntityValueRequestDto> entityValueRequestDtoList,
      String userId, String clientKey, String token) throws ZoomRestException;

  Optional<Map<Property, Integer>> getCountByEntityTypeAndEntityId(String entityType,
      String entityId, String userId, String clientKey, String token) throws ZoomRestException;
}
