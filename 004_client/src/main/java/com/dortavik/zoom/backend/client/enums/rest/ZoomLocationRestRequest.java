/*
 * Gathers location, cluster, pincode and address lookups, each described as a path, an HTTP
 * method, a response JavaType and a retry flag. Every constant in this enum is marked retryable,
 * including the one POST, GET_OR_ADD_LOCATIONS. Five paths come from ZoomRestConstant and the rest
 * are literals. Lombok generates the constructor in field order, a getter per field, and null
 * checks on the three @NonNull fields.
 */
package com.dortavik.zoom.backend.client.enums.rest;

import com.fasterxml.jackson.databind.JavaType;
import com.dortavik.zoom.backend.client.constants.ZoomResponseJavaTypes;
import com.dortavik.zoom.backend.client.constants.ZoomRestConstant;
import com.dortavik.zoom.util.rest.constants.ResponseJavaTypes;
import com.dortavik.zoom.util.rest.enums.RetryRestRequest;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NonNull;

import org.springframework.http.HttpMethod;

@Getter
@AllArgsConstructor
public enum ZoomLocationRestRequest implements RetryRestRequest {
    /**
     * The path is shared through ZoomRestConstant, so changing that constant also moves any other
     * code that reads it.
     */
    GET_LOCATION_SIBLINGS(
            ZoomRestConstant.GET_LOCATION_SIBLINGS,
            HttpMethod.GET,
            ZoomResponseJavaTypes.LIST_LOCATION_BASIC,
            true
    ),
    GET_LOCATIONS_OUTSIDE_CLUSTER(
            ZoomRestConstant.GET_LOCATIONS_OUTSIDE_CLUSTER,
            HttpMethod.GET,
            ZoomResponseJavaTypes.LIST_LOCATION_BASIC,
            true),
    GET_ALL_ACTIVE_DORTAVIK_LOCATIONS(
            "/wms/getAllActiveDortavikLocations",
            HttpMethod.GET,
            ZoomResponseJavaTypes.LIST_LOCATION_BASIC,
            true
    ),
    GET_PIN_CODES_DELIVERING_FROM_LOCATION(
            ZoomRestConstant.GET_PIN_CODES_DELIVERING_FROM_LOCATION,
            HttpMethod.GET,
            ResponseJavaTypes.LIST_STRING,
            true
    ),
    SESSION_USER_LOCATION_ENDPOINT(
            "/sessionUser/location",
            HttpMethod.GET,
            ZoomResponseJavaTypes.LOCATION,
            true
    ),
    GET_CLUSTERS_EXCEPT_PARENT(
            ZoomRestConstant.GET_CLUSTERS_EXCEPT_PARENT,
            HttpMethod.GET,
            ZoomResponseJavaTypes.LIST_AE,
            true
    ),
    /**
     * Same response type as GET_MAPPED_BF_LOCATION_FROM_PINCODE. The two differ only in path and
     * in the arguments each server path expects.
     */
    GET_ALL_LOCATIONS(
            "/master/location",
            HttpMethod.GET,
            ZoomResponseJavaTypes.LIST_LOCATION,
            true
    ),
    GET_MAPPED_BF_LOCATION_FROM_PINCODE(
            "/master/pincode/getBfLocationsFromPincode",
            HttpMethod.GET,
            ZoomResponseJavaTypes.LIST_LOCATION,
            true
    ),
    /**
     * A set type, so duplicate pincodes collapse when the body is deserialised and callers should
     * not rely on element order.
     */
    GET_RP_TAGGED_PINCODES(
            "/master/pincode/rp-tagged",
            HttpMethod.GET,
            ZoomResponseJavaTypes.SET_STRING,
            true
    ),
    GET_LOCATION_CODES_MAPPED_TO_SESSION_USER(
            "/master/administrativeentity/location-codes",
            HttpMethod.GET,
            ZoomResponseJavaTypes.SET_STRING,
            true
    ),
    GET_ADDRESS_FROM_LOCATION_CODE(
            "/master/location/get-address-from-location-code",
            HttpMethod.GET,
            ZoomResponseJavaTypes.ADDRESS,
            true
    ),
    GET_PINCODE_CLUSTER(
            ZoomRestConstant.GET_PINCODE_CLUSTER,
            HttpMethod.GET,
            ResponseJavaTypes.STRING,
            true
    ),
    /**
     * The only POST in this enum. Like every constant here it carries true, so the flag marks it
     * as repeatable even though its path adds locations.
     */
    GET_OR_ADD_LOCATIONS(
            "/master/location/pincode",
            HttpMethod.POST,
            ZoomResponseJavaTypes.LIST_STRING,
            true
    )
    ;
    /**
     * Every literal path here starts with '/' and has no host, so a base address must be joined to
     * it when the request is built.
     */
    @NonNull
    private final String endpoint;
    @NonNull
    private final HttpMethod httpMethod;
    @NonNull
    private final JavaType returnType;
    private final boolean retryEndpoint;
}
