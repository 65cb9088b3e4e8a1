/*
 * Spring service that reaches the error-correction endpoints through a shared RestService. Spring
 * calls init once after injection, handing the configured base URL, the timeout executor and the
 * property prefix to restService before the bean is used. Each request method then picks a
 * QcRetryRestRequest constant, supplies parameters or a body, builds headers from the user id and
 * client key via ClientUtils, and returns what executeRest yields.
 */
package com.dortavik.zoom.error.correction.client.service.impl;

import static com.dortavik.zoom.error.correction.client.constants.ParamConstants.ENTITY_ID;
import static com.dortavik.zoom.error.correction.client.constants.ParamConstants.ENTITY_TYPE;

import com.dortavik.zoom.error.correction.client.dto.EntityValueRequestDto;
import com.dortavik.zoom.error.correction.client.enums.Property;
import com.dortavik.zoom.error.correction.client.enums.QcRetryRestRequest;
import com.dortavik.zoom.error.correction.client.service.ErrorCorrectionService;
import com.dortavik.zoom.error.correction.client.utils.ClientUtils;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;
import com.dortavik.zoom.util.rest.service.RestExecutorWithTimeout;
import com.dortavik.zoom.util.rest.service.RestService;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class ErrorCorrectionServiceImpl implements ErrorCorrectionService {

  @Qualifier("zoomUtilsRestService")
  @Autowired
  private RestService restService;

  @Qualifier("zoomUtilsZoomRestExecutorWithTimeout")
  @Autowired
  private RestExecutorWithTimeout zoomRestExecutorWithTimeout;

  /**
   * The placeholder has no default, so this property must be defined for the bean to be created.
   */
  @Value("${zoom.error.correction.url}")
  private String baseUrl;

  @Value("${zoom.error.correction.property.prefix}")
  private String propertyPrefix;

  /**
   * Runs after the fields above are injected, so baseUrl, propertyPrefix and the executor are
   * already set when they are passed on.
   */
  @PostConstruct
  public void init() {
    restService.initialise(baseUrl, zoomRestExecutorWithTimeout, propertyPrefix);
  }


  @Override
  public Optional<Boolean> postMeasuredValues(
      final List<EntityValueRequestDto> entityValueRequestDtoList,
      final String userId,
      final String clientKey) throws ZoomRestException {

    // This endpoint takes no parameters, so an empty map is passed, and the DTO list travels as
    // the request body.
    return this.restService.executeRest(QcRetryRestRequest.POST_MEASURED_VALUES,
        Collections.emptyMap(),
        entityValueRequestDtoList,
        null,
        ClientUtils.getHeaders(userId, clientKey));
  }

  @Override
  public Optional<Map<Property, Integer>> getCountByEntityTypeAndEntityId(
      final String entityType, final String entityId, final String userId,
      final String clientKey)
      throws ZoomRestException {

    // The keys come from ParamConstants; a null entityType or entityId is stored as a null value,
    // since HashMap accepts nulls.
    final Map<String, String> param = new HashMap<>();
    param.put(ENTITY_TYPE, entityType);
    param.put(ENTITY_ID, entityId);

    // This is a GET request, so no body is sent and only the parameter map and headers carry data.
    return this.restService.executeRest(QcRetryRestRequest.GET_COUNT_BY_ENTITY_TYPE_AND_ENTITY_ID,
        param,
        null,
        null,
        ClientUtils.getHeaders(userId, clientKey));
  }

}
