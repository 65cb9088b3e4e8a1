/*
 * Holds a single request: a POST to the create-dummy-prs path that reads a boolean and is not
 * retried. Lombok builds its constructor and getters in field order, with null checks on the three
 * @NonNull fields.
 */
package com.dortavik.zoom.backend.client.enums.rest;

import com.fasterxml.jackson.databind.JavaType;
import com.dortavik.zoom.backend.client.constants.ZoomResponseJavaTypes;
import com.dortavik.zoom.util.rest.enums.RetryRestRequest;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NonNull;

import org.springframework.http.HttpMethod;

@Getter
@AllArgsConstructor
public enum ZoomPRSRestRequest implements RetryRestRequest {
    CREATE_DUMMY_PRS(
            "/operations/pickupRunSheet/create-dummy-prs",
            HttpMethod.POST,
            ZoomResponseJavaTypes.BOOLEAN,
            false
    )
    ;

    @NonNull
    private final String endpoint;
    @NonNull
    private final HttpMethod httpMethod;
    @NonNull
    private final JavaType returnType;
    private final boolean retryEndpoint;
}
