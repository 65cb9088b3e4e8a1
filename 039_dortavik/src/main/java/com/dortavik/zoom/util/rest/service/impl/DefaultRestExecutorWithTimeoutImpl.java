/*
 * Default version of the single blocking call that the abstract executor runs on its thread pool
 * under a timeout. It sends the request with RestTemplate, takes the body as a raw String and
 * turns it into the expected JavaType with Jackson. The conversion therefore happens inside the
 * timed task, not in the caller.
 */
package com.dortavik.zoom.util.rest.service.impl;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.util.commons.utils.ObjectMapperUtils;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;

import java.io.IOException;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.lang.NonNull;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
@Qualifier(value = "zoomUtilsDefaultRestExecutorWithTimeout")
public class DefaultRestExecutorWithTimeoutImpl extends RestExecutorWithTimeoutAbstractImpl {

  private static final Logger log = LoggerFactory.getLogger(DefaultRestExecutorWithTimeoutImpl.class);

  @Autowired
  public DefaultRestExecutorWithTimeoutImpl(
      @Qualifier(value = "zoomUtilsExecutorService") ExecutorService executorService,
      @Qualifier(value = "zoomUtilsObjectMapper") ObjectMapper objectMapper,
      @Qualifier(value = "zoomUtilsRestTemplate") RestTemplate restTemplate
  ) {
    super(executorService, objectMapper, restTemplate);
  }

  @Override
  @NonNull
  public <T> Optional<T> executeRestApi(@NonNull String url, @NonNull HttpMethod httpMethod,
      @NonNull HttpEntity<?> entity, @NonNull JavaType expectedType) throws ZoomRestException {

    // Reading the body as a String first lets a missing body be detected, and it gives the
    // fallback conversion below the raw text to work on.
    ResponseEntity<String> responseEntity =
        restTemplate.exchange(url, httpMethod, entity, String.class);

    String response = responseEntity.getBody();

    if (Objects.isNull(response)) {
      log.warn("Response entity has null body: {}",
          ObjectMapperUtils.writeAsString(objectMapper, responseEntity));
      // A response with no body counts as an empty result, not an error, and the whole response
      // entity is logged at warn level.
      return Optional.empty();
    }

    try {
      // If the body is the JSON literal null, readValue returns null, and ofNullable turns that
      // into Optional.empty(). A body such as {"id":1} with a matching type gives a present value.
      return Optional.ofNullable(objectMapper.readValue(response, expectedType));
    } catch (IOException e) {
      // Body is not parseable JSON; convert the raw string value instead
      return Optional.ofNullable(objectMapper.convertValue(response, expectedType));
    }
  }

}
