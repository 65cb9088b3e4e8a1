/*
 * Asks zoom-backend for QC details of consignments chosen for sample assessment. It sends the
 * caller's list as the request body through a RestService set up in the constructor.
 */
package com.dortavik.zoom.backend.client.impl;

import com.dortavik.zoom.backend.client.ZoomQcService;
import com.dortavik.zoom.backend.client.config.ZoomBackendClientRestConfig;
import com.dortavik.zoom.backend.client.dto.response.ConsignmentQcDetailsDto;
import com.dortavik.zoom.backend.client.enums.rest.ZoomQcRestRequest;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;
import com.dortavik.zoom.util.rest.service.RestExecutorWithTimeout;
import com.dortavik.zoom.util.rest.service.RestService;
import com.dortavik.zoom.util.rest.service.impl.RestServiceImpl;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

@Service
public class ZoomQcServiceImpl implements ZoomQcService {

  private static final Logger log = LoggerFactory.getLogger(ZoomQcServiceImpl.class);

  private final RestService restService = new RestServiceImpl();

  /**
   * Points this instance's RestService at the backend URL and prefix, using the executor qualified
   * as zoomUtilsZoomRestExecutorWithTimeout. initialise is called only here, before any method can
   * run.
   */
  @Autowired
  public ZoomQcServiceImpl(ZoomBackendClientRestConfig zoomBackendClientRestConfig,
      Environment env,
      @Qualifier("zoomUtilsZoomRestExecutorWithTimeout")
          RestExecutorWithTimeout zoomRestExecutorWithTimeout) {

    restService.initialise(env,
        zoomBackendClientRestConfig.getUrl(),
        zoomRestExecutorWithTimeout,
        zoomBackendClientRestConfig.getPrefix());
  }

  /**
   * The same DTO type serves as both request item and response item. The list is sent whole with
   * empty path and parameter maps, and an empty Optional is passed back for the caller to handle.
   */
  @Override
  public Optional<List<ConsignmentQcDetailsDto>> getConsignmentDetailsForSampleAssessment(
      List<ConsignmentQcDetailsDto> consignmentDetailsRequestDto, String token)
      throws ZoomRestException {
    return restService
        .executeRest(ZoomQcRestRequest.GET_CONSIGNMENT_DETAILS_FOR_QC_SAMPLE,
            Collections.emptyMap(),
            Collections.emptyMap(), consignmentDetailsRequestDto, token, null);
  }
}
