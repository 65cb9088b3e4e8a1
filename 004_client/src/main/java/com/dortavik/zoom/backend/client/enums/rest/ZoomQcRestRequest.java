/*
 * Describes the single QC call the client can make: a POST to the consignments path, with the
 * response read as the QC sample assessment type and retryEndpoint set to true.
 */
package com.dortavik.zoom.backend.client.enums.rest;

import com.fasterxml.jackson.databind.JavaType;
import com.dortavik.zoom.backend.client.constants.ZoomResponseJavaTypes;
import com.dortavik.zoom.util.rest.enums.RetryRestRequest;

import lombok.Getter;
import lombok.NonNull;
import lombok.RequiredArgsConstructor;

import org.springframework.http.HttpMethod;

@Getter
@RequiredArgsConstructor
public enum ZoomQcRestRequest implements RetryRestRequest {
    GET_CONSIGNMENT_DETAILS_FOR_QC_SAMPLE("/external/qc/consignments", HttpMethod.POST,
            ZoomResponseJavaTypes.QC_SAMPLE_ASSESSMENT_REQUEST, true);

    @NonNull
    private final String endpoint;

    @NonNull
    private final HttpMethod httpMethod;

    @NonNull
    private JavaType returnType;

    private final boolean retryEndpoint;
}
