/*
 * Declares the two calls offered to callers: a health check, and a post of measured values
 * carrying user and client identifiers; each returns an optional Boolean.
 */
package com.dortavik.zoom.error.correction.client.service;

import com.dortavik.zoom.error.correction.client.dto.EntityValueRequestDto;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;

import java.util.List;
import java.util.Optional;

public interface ErrorCorrectionService {

  Optional<Boolean> healthCheck() throws ZoomRestException;

  Optional<Boolean> postMeasuredValues(List<EntityValueRequestDto> entityValueRequestDtoList,
      String userId, String clientKey) throws ZoomRestException;
}
