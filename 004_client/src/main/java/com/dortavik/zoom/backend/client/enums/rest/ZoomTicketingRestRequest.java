/*
 * Each constant describes one ticketing REST call: its endpoint path, HTTP method, the Jackson
 * type that the response is read into, and a retry flag. Lombok getters expose these values
 * through the RetryRestRequest contract.
 */
package com.dortavik.zoom.backend.client.enums.rest;

import static org.springframework.http.HttpMethod.GET;

import com.fasterxml.jackson.databind.JavaType;
import com.dortavik.zoom.backend.client.constants.ZoomResponseJavaTypes;
import com.dortavik.zoom.util.rest.enums.RetryRestRequest;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NonNull;

import org.springframework.http.HttpMethod;

@Getter
@AllArgsConstructor
public enum ZoomTicketingRestRequest implements RetryRestRequest {

    /**
     * All four calls use GET and are marked retryable. The two client lookups read
     * TICKETING_API_DTO, and the two location lookups read TICKETING_LOCATION_DTO.
     */
    CLIENT_BY_PRQ_ID("/ticketing/prq", GET, ZoomResponseJavaTypes.TICKETING_API_DTO, true),
    CLIENT_BY_CNOTE("/ticketing/cnote", GET, ZoomResponseJavaTypes.TICKETING_API_DTO, true),
    PICKUP_LOCATION_BY_PRQ_ID("/ticketing/pickup", GET, ZoomResponseJavaTypes.TICKETING_LOCATION_DTO, true),
    DELIVER_LOCATION_BY_CNOTE("/ticketing/consignment", GET, ZoomResponseJavaTypes.TICKETING_LOCATION_DTO, true);

    /**
     * Lombok's NonNull adds null checks to the generated constructor.
     */
    @NonNull
    private final String endpoint;

    @NonNull
    private final HttpMethod httpMethod;

    @NonNull
    private final JavaType returnType;

    private final boolean retryEndpoint;
}
