/*
 * Performs one HTTP call through the inherited RestTemplate and unwraps the datastore's Response
 * envelope. A missing body or a FAILURE status raises a ZoomRestException; otherwise the
 * envelope's payload is converted into the caller's expected type. For HTTP 4xx and 5xx errors,
 * the body is logged and parsed as the same envelope so its error message reaches the exception.
 * The executor, mapper and template are handed to the parent class, and this class reads them back
 * through its restTemplate and objectMapper fields.
 */
package com.dortavik.zoom.datastore.client.service.impl;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.datastore.client.dto.response.Response;
import com.dortavik.zoom.util.rest.enums.RestErrors;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;
import com.dortavik.zoom.util.rest.service.impl.RestExecutorWithTimeoutAbstractImpl;

import java.io.IOException;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ExecutorService;

import lombok.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.RestTemplate;

/**
 * The qualifier name is what ZoomPincodeServiceabilityServiceImpl asks for when it injects its
 * executor.
 */
@Service
@Qualifier(value = "datastoreRestExecutorWithTimeout")
public class DatastoreRestExecutorWithTimeoutImpl extends RestExecutorWithTimeoutAbstractImpl {

  private static final Logger log = LoggerFactory.getLogger(DatastoreRestExecutorWithTimeoutImpl.class);

  @Autowired
  public DatastoreRestExecutorWithTimeoutImpl(ExecutorService executorService,
      ObjectMapper objectMapper,
      RestTemplate restTemplate) {
    super(executorService, objectMapper, restTemplate);
  }

  @SuppressWarnings("unchecked")
  @Override
  public @NonNull <T> Optional<T> executeRestApi(@NonNull final String url,
      @NonNull final HttpMethod httpMethod,
      @NonNull final HttpEntity<?> entity,
      @NonNull final JavaType expectedType) throws ZoomRestException {
    try {
      // The body is read as the raw envelope class, so the payload inside is not yet of the
      // caller's type; it is converted at the end.
      ResponseEntity<Response> responseEntity = restTemplate.exchange(url, httpMethod, entity, Response.class);
      Response response = responseEntity.getBody();
      if (Objects.isNull(response)) {
        throw new ZoomRestException(RestErrors.ERROR_IN_API_CALL.getErrorMessage());
      }
      // A well-formed envelope marked FAILURE is still an error, even when the HTTP status was a
      // success.
      if (response.getStatus() == Response.ResponseStatus.FAILURE) {
        throw new ZoomRestException(RestErrors.ERROR_WITH_MSG.getErrorMessage(), response.getErrorMessage());
      }
      // convertValue maps the untyped payload onto expectedType; a null payload gives an empty
      // Optional rather than an exception.
      return Optional.ofNullable(objectMapper.convertValue(response.getResponse(), expectedType));
    } catch (HttpClientErrorException | HttpServerErrorException e) {
      try {
        log.error("Status: {}:{}, error response body: {}", e.getStatusCode(), e.getStatusText(), e.getResponseBodyAsString());
        // The error body is expected to be the same envelope. If it cannot be parsed, the
        // IOException is logged and the original HTTP exception is rethrown unchanged.
        Response errorResponse = objectMapper.readValue(e.getResponseBodyAsString(), Response.class);
        throw new ZoomRestException(String.format(RestErrors.ERROR_WITH_MSG.getErrorMessage(), errorResponse.getErrorMessage()), e);
      } catch (IOException ioe) {
        log.error(ioe.getMessage(), ioe);
        throw e;
      }
    }
  }
}
