/*
 * Performs a single HTTP call with the injected RestTemplate and unwraps the Response envelope the
 * remote API returns. A success status yields the payload converted by the ObjectMapper to the
 * expected type, while a missing body or a FAILURE status becomes a ZoomRestException. HTTP 4xx
 * and 5xx errors are parsed as the same envelope so the remote error message and details reach the
 * caller. The original exception is rethrown when that body can't be parsed. The executor service,
 * mapper and template come in through Spring by qualifier and are kept by the abstract superclass.
 */
package com.dortavik.zoom.util.rest.service.impl;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.util.rest.dto.Response;
import com.dortavik.zoom.util.rest.enums.ResponseStatus;
import com.dortavik.zoom.util.rest.enums.RestErrors;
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
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.RestTemplate;

@Service
@Qualifier("zoomUtilsZoomRestExecutorWithTimeout")
public class ZoomRestExecutorWithTimeoutImpl extends RestExecutorWithTimeoutAbstractImpl {

    private static final Logger log = LoggerFactory.getLogger(ZoomRestExecutorWithTimeoutImpl.class);

    @Autowired
    public ZoomRestExecutorWithTimeoutImpl(
            @Qualifier("zoomUtilsExecutorService") ExecutorService executorService,
            @Qualifier("zoomUtilsObjectMapper") ObjectMapper objectMapper,
            @Qualifier("zoomUtilsRestTemplate") RestTemplate restTemplate) {
        // The superclass holds the three dependencies; restTemplate and objectMapper used below
        // are inherited from it.
        super(executorService, objectMapper, restTemplate);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public <T> Optional<T> executeRestApi(@NonNull String url, @NonNull HttpMethod httpMethod,
                                          @NonNull HttpEntity<?> entity, @NonNull JavaType expectedType) throws ZoomRestException {
        try {
            // The body is read as the raw Response type, so the payload is untyped here and
            // converted separately below.
            ResponseEntity<Response> responseEntity = restTemplate.exchange(url, httpMethod, entity, Response.class);
            Response<?> response = responseEntity.getBody();
            if (Objects.isNull(response)) {
                throw new ZoomRestException(RestErrors.ERROR_IN_API_CALL.getErrorDetailMap());
            } else if (response.getStatus() == ResponseStatus.FAILURE) {
                // The remote error message fills the ERROR_WITH_MSG title template, and the remote
                // error details travel with the exception.
                throw new ZoomRestException(String.format(RestErrors.ERROR_WITH_MSG.getTitle(),
                        response.getErrorMessage()), response.getErrorDetails());
            }
            // convertValue maps the untyped payload to expectedType; a null payload gives null and
            // so an empty Optional.
            return Optional.ofNullable(objectMapper.convertValue(response.getPayload(), expectedType));
        } catch (HttpClientErrorException | HttpServerErrorException ex) {
            try {
                log.error("Status: {}:{}, error response body: {}",
                        ex.getStatusCode(), ex.getStatusText(), ex.getResponseBodyAsString());
                // Error responses are read as the same envelope, so the caller sees the remote
                // message and details instead of a bare HTTP status.
                Response<?> response = objectMapper.readValue(ex.getResponseBodyAsString(), Response.class);
                throw new ZoomRestException(
                        String.format(RestErrors.ERROR_WITH_MSG.getTitle(), response.getErrorMessage()),
                        response.getErrorDetails(), ex);
            } catch (IOException ioe) {
                log.error(ioe.getMessage(), ioe);
                // When the error body isn't a readable envelope, the original HTTP exception is
                // rethrown unchanged.
                throw ex;
            }
        }
    }
}
