/*
 * Decides whether a REST call result counts as successful. The outer predicate accepts a present
 * response with a non-null body. For JsonNode bodies it hands off to an inner predicate that also
 * requires the requestStatus field to read SUCCESS. AbstractRestApiServiceImpl uses the result to
 * decide whether to return the body.
 */
package com.dortavik.zoom.util.rest.predicate;

import com.fasterxml.jackson.databind.JsonNode;
import com.dortavik.zoom.util.commons.SerDeConfig;
import com.dortavik.zoom.util.rest.constant.RestApiConstants;
import com.dortavik.zoom.util.rest.enums.RequestStatus;

import java.io.IOException;
import java.util.Optional;
import java.util.function.Predicate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.ResponseEntity;

public class RestApiResponsePredicate {

  private static final Logger log = LoggerFactory.getLogger(RestApiResponsePredicate.class);

  private RestApiResponsePredicate() {
    throw new IllegalStateException("Predicate class");
  }

  /**
   * Whatever the generic type says, the input must be an Optional of ResponseEntity, or the cast
   * throws ClassCastException. An empty Optional or a null body gives false, and any non-JSON body
   * gives true.
   */
  public static <T> Predicate<T> isRestApiResponseSuccess() {
    return object -> {
      Optional<ResponseEntity<T>> responseObject = (Optional<ResponseEntity<T>>) object;
      if (responseObject.isPresent() && responseObject.get().getBody() != null) {
        // JSON bodies must additionally carry a successful request status
        if (responseObject.get().getBody() instanceof JsonNode) {
          return isJsonNodeResponseSuccess().test((JsonNode) responseObject.get().getBody());
        }
        return true;
      } else {
        return false;
      }
    };
  }

  private static Predicate<JsonNode> isJsonNodeResponseSuccess() {
    return responseBody -> {
      try {
        // The node is printed to text and parsed again before the field is read. A missing field
        // or a non-text value yields null text, which maps to FAILURE, so
        // {"requestStatus":"success"} passes but {"requestStatus":1} fails.
        RequestStatus requestStatus = RequestStatus.getRequestStatus(
            SerDeConfig.objectMapper.readTree(String.valueOf(responseBody)).path(RestApiConstants.STATUS)
                .textValue());
        if (requestStatus.equals(RequestStatus.SUCCESS)) {
          return true;
        }
        return false;
      } catch (IOException e) {
        // A parse error counts as failure instead of propagating to the caller.
        log.error(e.getMessage());
        return false;
      }
    };
  }
}
