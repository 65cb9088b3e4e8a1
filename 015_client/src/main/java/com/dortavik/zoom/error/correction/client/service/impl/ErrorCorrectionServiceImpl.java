/*
 * Implements the error-correction client as a Spring service that delegates every call to one
 * RestService. After injection, init hands that RestService the environment, base URL, timed
 * executor and property prefix; an instance built outside Spring never has init called on its
 * RestService. Each method picks a QcRetryRestRequest constant, builds its parameter map and
 * headers, and passes them to executeRest. The constant supplies the result type.
 */
package com.dortavik.zoom.error.correction.client.service.impl;

import com.dortavik.zoom.error.correction.client.dto.ConsignmentQcDataResponseDTO;
import com.dortavik.zoom.error.correction.client.dto.EntityValueRequestDTO;
import com.dortavik.zoom.error.correction.client.enums.Property;
import com.dortavik.zoom.error.correction.client.enums.QcRetryRestRequest;
import com.dortavik.zoom.error.correction.client.service.ErrorCorrectionService;
import com.dortavik.zoom.error.correction.client.utils.ClientUtils;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;
import com.dortavik.zoom.util.rest.service.RestExecutorWithTimeout;
import com.dortavik.zoom.util.rest.service.RestService;
import com.dortavik.zoom.util.rest.service.impl.RestServiceImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

@Service
public class ErrorCorrectionServiceImpl implements ErrorCorrectionService {

  /**
   * Created here rather than injected, so its configuration comes only from init.
   */
  private RestService restService = new RestServiceImpl();

  @Autowired
  private Environment environment;

  @Qualifier("zoomUtilsZoomRestExecutorWithTimeout")
  @Autowired
  private RestExecutorWithTimeout zoomRestExecutorWithTimeout;

  @Value("${zoom.error.correction.url}")
  private String baseUrl;

  @Value("${zoom.error.correction.property.prefix}")
  private String propertyPrefix;

  /**
   * Runs after field injection, so baseUrl and propertyPrefix are already resolved from
   * configuration.
   */
  @PostConstruct
  public void init() {
    restService.initialise(environment, baseUrl, zoomRestExecutorWithTimeout, propertyPrefix);
  }

  @Override
  public Optional<Boolean> healthCheck() throws ZoomRestException {
    // The health check sends no parameters, no body and no headers.
    return restService.executeRest(QcRetryRestRequest.HEALTH_CHECK, Collections.emptyMap(),
        Collections.emptyMap(), null, null, null);
  }

  @Override
  public Optional<Boolean> postMeasuredValues(List<EntityValueRequestDTO> entityValueRequestDtoList,
                                              String userId, String clientKey, String token) throws ZoomRestException {
    // The request list travels as the fourth argument, which the other calls leave null.
    return
        restService.executeRest(QcRetryRestRequest.POST_MEASURED_VALUES,Collections.emptyMap(),
        Collections.emptyMap(),entityValueRequestDtoList,null,ClientUtils.getHeaders(userId,
            clientKey, token));
  }

  @Override
  public Optional<Map<Property, Integer>> getCountByEntityTypeAndEntityId(String entityType, String
      entityId, String userId, String clientKey, String token) throws ZoomRestException {
    // For example, entityType CN and entityId 42 give the parameters entityType=CN and
    // entityId=42.
    Map<String, String> params = new HashMap<>();
    params.put("entityType",entityType);
    params.put("entityId",entityId);
    return restService.executeRest
        (QcRetryRestRequest.GET_COUNT_BY_ENTITY_TYPE_AND_ENTITY_ID,Collections.emptyMap(),params,
            null,null,ClientUtils.getHeaders(userId, clientKey, token));
  }

  @Override
  public Optional<ConsignmentQcDataResponseDTO> getConsignmentQcDetails(
      Long consignmentQcDataId, String clientKey) throws ZoomRestException {
    Map<String, String> params = new HashMap<>();
    // String.valueOf on a null id yields the text "null" rather than throwing.
    params.put("consignmentQcDataId", String.valueOf(consignmentQcDataId));
    // The headers carry only the client key; user id and token are passed as null.
    return restService.executeRest(QcRetryRestRequest.GET_CONSIGNMENT_QC_DATA_BY_ID, Collections.emptyMap(),
        params,null, null, ClientUtils.getHeaders(null,clientKey,null) );
  }
}
