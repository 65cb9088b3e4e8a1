/*
 * Implements the error-correction client by handing each call to a shared rest service. Spring
 * injects that service, an executor with timeout, and the base URL and property prefix from
 * configuration. init then binds them together, so it must run before any call. Each method picks
 * a request constant and passes an empty map, plus a body and headers where it needs them.
 */
package com.dortavik.zoom.error.correction.client.service.impl;

import com.dortavik.zoom.error.correction.client.constants.HeaderConstants;
import com.dortavik.zoom.error.correction.client.dto.EntityValueRequestDto;
import com.dortavik.zoom.error.correction.client.enums.QcRetryRestRequest;
import com.dortavik.zoom.error.correction.client.service.ErrorCorrectionService;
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

  @Value("${zoom.error.correction.url}")
  private String baseUrl;

  @Value("${zoom.error.correction.property.prefix}")
  private String propertyPrefix;

  /**
   * Runs once after injection, because until Spring fills them the fields it reads are still null.
   */
  @PostConstruct
  public void init() {
    restService.initialise(baseUrl, zoomRestExecutorWithTimeout, propertyPrefix);
  }

  @Override
  public Optional<Boolean> healthCheck() throws ZoomRestException {
    // The health check passes null in the slots where the post passes its body and headers.
    return restService.executeRest(QcRetryRestRequest.HEALTH_CHECK, Collections.emptyMap(),
        null, null, null);
  }

  @Override
  public Optional<Boolean> postMeasuredValues(List<EntityValueRequestDto> entityValueRequestDtoList,
      String userId, String clientKey) throws ZoomRestException {
    // A null userId or clientKey is stored as a null map value rather than skipped.
    Map<String, String> headers = new HashMap<>();
    headers.put(HeaderConstants.USER_ID, userId);
    headers.put(HeaderConstants.CLIENT_KEY, clientKey);
    return restService.executeRest(QcRetryRestRequest.POST_MEASURED_VALUES, Collections.emptyMap(),
        entityValueRequestDtoList, null, headers);
  }
}
