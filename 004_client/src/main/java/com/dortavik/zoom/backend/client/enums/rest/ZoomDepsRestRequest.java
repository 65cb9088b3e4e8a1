/*
 * Lists the DEPS calls, namely marking, image upload, task details, matching unconnected records
 * and marking UC boxes as unloaded, short or loaded in a manifest. Each call is a path, an HTTP
 * method, a response JavaType and a retry flag, and Lombok supplies the constructor and getters in
 * field order.
 */
package com.dortavik.zoom.backend.client.enums.rest;

import com.fasterxml.jackson.databind.JavaType;
import com.dortavik.zoom.backend.client.constants.ZoomResponseJavaTypes;
import com.dortavik.zoom.util.rest.constants.ResponseJavaTypes;
import com.dortavik.zoom.util.rest.enums.RetryRestRequest;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NonNull;

import org.springframework.http.HttpMethod;

@Getter
@AllArgsConstructor
public enum ZoomDepsRestRequest implements RetryRestRequest {
    /**
     * Only three constants are true: this one, GET_DEPS_DETAILS_FOR_TASK and
     * GET_UNRESOLVED_UC_DEPS_BY_BARCODE_SET. Every marking, upload, unlink and resolve call is
     * false.
     */
    GET_IS_DEPS_PRESENT_FOR_A_TRIP(
            "/wms/trip/getIsDepsPresentForTrip",
            HttpMethod.GET,
            ResponseJavaTypes.BOOLEAN,
            true
    ),
    MARK_DEPS(
            "/deps",
            HttpMethod.POST,
            ZoomResponseJavaTypes.LIST_DEPS_RECORD,
            false
    ),
    GET_DEPS_DETAILS_FOR_TASK(
            "/wms/getDepsDetailsForTask",
            HttpMethod.POST,
            ZoomResponseJavaTypes.DEPS_DETAILS,
            true
    ),
    DEPS_IMAGE_UPLOAD(
            "/deps/upload",
            HttpMethod.POST,
            ResponseJavaTypes.STRING,
            false
    ),
    /**
     * The response is a map from string to a string-to-string map, held in one JavaType so that
     * both nested levels keep their key and value types.
     */
    MATCH_AND_RESOLVE_UNCONNECTED_DEPS(
            "/wms/deps/match-and-resolve-unconnected",
            HttpMethod.POST,
            ZoomResponseJavaTypes.MAP_STRING_MAP_STRING_STRING,
            false
    ),
    GET_UNRESOLVED_UC_DEPS_BY_BARCODE_SET(
            "/wms/deps/get-unresolved-uc-by-barcode-set",
            HttpMethod.POST,
            ZoomResponseJavaTypes.LIST_DEPS_RECORD,
            true
    ),
    UNLINK_UC_DEPS_FROM_TASK(
            "/wms/deps/unlink-uc-deps-from-task",
            HttpMethod.POST,
            ResponseJavaTypes.BOOLEAN,
            false
    ),
    MARK_UC_BOXES_UNLOADED(
            "/wms/deps/mark-uc-boxes-unloaded",
            HttpMethod.POST,
            ResponseJavaTypes.BOOLEAN,
            false
    ),
    MARK_UC_BOXES_SHORTAGE(
            "/wms/deps/mark-uc-boxes-shortage",
            HttpMethod.POST,
            ResponseJavaTypes.BOOLEAN,
            false
    ),
    MARK_DEPS_LOADED_IN_MANIFEST(
            "/wms/deps/mark-deps-loaded-in-manifest",
            HttpMethod.POST,
            ResponseJavaTypes.BOOLEAN,
            false
    ),
    /**
     * The only PUT in this enum; the other constants use POST, apart from the first, which is a
     * GET.
     */
    DEPS_MARK_INACTIVE(
            "/deps/markinactive",
            HttpMethod.PUT,
            ResponseJavaTypes.BOOLEAN,
            false
    ),
    /**
     * A trailing comma after the last constant is legal Java, so new constants can be added above
     * this semicolon without editing the line before them.
     */
    ;
    @NonNull
    private final String endpoint;
    @NonNull
    private final HttpMethod httpMethod;
    @NonNull
    private final JavaType returnType;
    private final boolean retryEndpoint;
}
