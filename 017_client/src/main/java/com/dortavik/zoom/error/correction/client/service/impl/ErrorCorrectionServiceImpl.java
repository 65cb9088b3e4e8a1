/*
 * Spring service that sends error-correction requests through a RestService configured once after
 * injection. init hands the injected environment, base URL, executor and property prefix to the
 * RestService. Each call then builds its parameters and the userId, clientKey and token headers,
 * and delegates to executeRest with the matching QcRetryRestRequest constant.
 */
package com.dortavik.zoom.error.correction.client.service.impl;

import com.dortavik.zoom.error.correction.client.constants.RestConstants;
import com.dortavik.zoom.error.correction.client.dto.EntityValueRequestDto;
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
   * Created directly rather than injected, so its configuration comes only from init below.
   */
  private RestService restService = new RestServiceImpl();

  @Autowired
  private Environment environment;
  /**
   * The qualifier selects this named executor bean when more than one RestExecutorWithTimeout
   * exists.
   */
  @Qualifier("zoomUtilsZoomRestExecutorWithTimeout")
  @Autowired
  private RestExecutorWithTimeout zoomRestExecutorWithTimeout;

  @Value("${zoom.error.correction.url}")
  private String baseUrl;
  @Value("${zoom.error.correction.property.prefix}")
  private String propertyPrefix;

  /**
   * Runs after field injection, so baseUrl and the executor are set; an instance built without
   * Spring never gets this setup.
   */
  @PostConstruct
  public void init() {
    restService.initialise(environment, baseUrl, zoomRestExecutorWithTimeout, propertyPrefix);
  }

  @Override
  public Optional<Boolean> postMeasuredValues(List<EntityValueRequestDto> entityValueRequestDtoList,
      String userId, String clientKey, String token) throws ZoomRestException {
    // Both parameter maps stay empty here; the DTO list is the only request data besides the
    // headers.
    return restService.executeRest(QcRetryRestRequest.POST_MEASURED_VALUES,
        Collections.emptyMap(), Collections.emptyMap(), entityValueRequestDtoList, null,
        ClientUtils.getHeaders(userId, clientKey, token));
  }

  @Override
  public Optional<Map<Property, Integer>> getCountByEntityTypeAndEntityId(String entityType,
      String entityId, String userId, String clientKey, String token) throws ZoomRestException {
    // For example, entityType "shipment" and entityId "42" give a two-entry map under the
    // RestConstants keys. HashMap keeps null values as given.
    Map<String, String> params = new HashMap<>();
    params.put(RestConstants.ENTITY_TYPE, entityType);
    params.put(RestConstants.ENTITY_ID, entityId);
    return restService.executeRest(QcRetryRestRequest.GET_COUNT_BY_ENTITY_TYPE_AND_ENTITY_ID,
        Collections.emptyMap(), params, null, null, ClientUtils.getHeaders(userId, clientKey, token));
  }
}
