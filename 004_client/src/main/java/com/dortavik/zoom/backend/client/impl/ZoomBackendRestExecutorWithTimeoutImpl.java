/*
 * Calls a REST endpoint whose replies are wrapped in ZoomResponse and unwraps the payload into the
 * Jackson type the caller asks for. The executor service, object mapper and rest template come
 * from named beans and are passed to the superclass, whose restTemplate and objectMapper fields
 * this method uses. A success envelope yields its converted payload. A missing body, a FAILURE
 * status or an HTTP 4xx/5xx error becomes a ZoomRestException, except when an error body cannot be
 * parsed; then the original HTTP exception is rethrown.
 */
package com.dortavik.zoom.backend.client.impl;

import static com.dortavik.zoom.backend.client.dto.response.ZoomResponse.ZoomResponseStatus.FAILURE;
import static com.dortavik.zoom.util.rest.enums.RestErrors.ERROR_IN_API_CALL;
import static com.dortavik.zoom.util.rest.enums.RestErrors.ERROR_WITH_MSG;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.backend.client.dto.response.ZoomResponse;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;
import com.dortavik.zoom.util.rest.service.impl.RestExecutorWithTimeoutAbstractImpl;

import java.io.IOException;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ExecutorService;

import lombok.extern.slf4j.Slf4j;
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
@Qualifier("zoomBackendRestExecutorWithTimeout")
@Slf4j
public class ZoomBackendRestExecutorWithTimeoutImpl extends RestExecutorWithTimeoutAbstractImpl {

    /**
     * Each argument is picked by bean qualifier, so this executor gets the zoomUtils executor
     * service, object mapper and rest template rather than any other bean of those types.
     */
    @Autowired
    public ZoomBackendRestExecutorWithTimeoutImpl(@Qualifier("zoomUtilsExecutorService") ExecutorService executorService,
            @Qualifier("zoomUtilsObjectMapper") ObjectMapper objectMapper,
            @Qualifier("zoomUtilsRestTemplate") RestTemplate restTemplate) {
        super(executorService, objectMapper, restTemplate);
    }

    @NonNull
    @Override
    public <T> Optional<T> executeRestApi(@NonNull String url, @NonNull HttpMethod httpMethod, @NonNull HttpEntity<?> entity,
            @NonNull JavaType expectedType) throws ZoomRestException {
        try {
            // The body is read as a raw ZoomResponse, so its payload arrives as generic Jackson
            // data and not yet as the caller's type.
            ResponseEntity<ZoomResponse> responseEntity = restTemplate.exchange(url, httpMethod, entity, ZoomResponse.class);
            ZoomResponse response = responseEntity.getBody();
            if (Objects.isNull(response)) {
                throw new ZoomRestException(ERROR_IN_API_CALL.getErrorMessage());
            } else if (response.getStatus() == FAILURE) {
                throw new ZoomRestException(ERROR_WITH_MSG.getErrorMessage(), response.getErrorMessage());
            }
            // convertValue maps the generic payload onto expectedType; a null payload gives an
            // empty Optional rather than an exception.
            return Optional.ofNullable(objectMapper.convertValue(response.getResponse(), expectedType));
        } catch (HttpClientErrorException | HttpServerErrorException e) {
            try {
                log.error("Status: {}:{}, error response body: {}", e.getStatusCode(), e.getStatusText(),
                        e.getResponseBodyAsString());
                // The error body is expected to be a ZoomResponse envelope as well. Its
                // errorMessage is formatted into the new exception, which keeps the HTTP exception
                // as its cause.
                ZoomResponse response = objectMapper.readValue(e.getResponseBodyAsString(), ZoomResponse.class);
                throw new ZoomRestException(String.format(ERROR_WITH_MSG.getErrorMessage(), response.getErrorMessage()), e);
            } catch (IOException ioe) {
                // Error bodies that Jackson cannot read end up here, and the caller gets the
                // original HTTP exception instead of a ZoomRestException.
                log.error(ioe.getMessage(), ioe);
                throw e;
            }
        }
    }
}
