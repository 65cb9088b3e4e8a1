/*
 * Describes each remote WMS call as a constant that carries its path, HTTP method, expected
 * response type and retry flag, so a generic REST executor can run any of them through the
 * RetryRestRequest type. Adding a call means adding a constant here with all four values.
 */
package com.dortavik.zoom.wms.client.enums.rest;

import com.fasterxml.jackson.databind.JavaType;
import com.dortavik.zoom.util.rest.constants.ResponseJavaTypes;
import com.dortavik.zoom.util.rest.enums.RetryRestRequest;
import com.dortavik.zoom.wms.client.constants.WmsResponseJavaTypes;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.experimental.FieldDefaults;

import org.springframework.http.HttpMethod;
import org.springframework.lang.NonNull;

@Getter
@FieldDefaults(level = AccessLevel.PRIVATE, makeFinal = true)
public enum WmsRestRequest implements RetryRestRequest {
    /**
     * Each constant here sets the retry flag to true.
     */
    CREATE_TASK_AND_ASSIGN_OA(
        "/tasks",
		HttpMethod.POST,
		WmsResponseJavaTypes.TASK_DTO,
		true
    ),
    
    REMOVE_CONSIGNMENTS_FROM_TASK_SYNC(
        "/zoom-backend/removeConsignmentsFromTaskSync",
		HttpMethod.PUT,
		ResponseJavaTypes.BOOLEAN,
		true
    ),
    
    UN_ASSIGN_ALL_OPEN_TASKS_FOR_OA(
        "/zoom-backend/unAssignAllOpenTasksForOa",
		HttpMethod.POST,
		ResponseJavaTypes.BOOLEAN,
		true
    );
    
    @NonNull private final String endpoint;
    @NonNull private final HttpMethod httpMethod;
    @NonNull private final JavaType returnType;
    private final boolean retryEndpoint;
    
    /**
     * Lombok makes these fields private and final and generates getEndpoint, getHttpMethod,
     * getReturnType and isRetryEndpoint, so the constructor is the only place they are set.
     */
    WmsRestRequest(
            @NonNull final String endpoint, @NonNull final HttpMethod httpMethod, @NonNull final JavaType returnType, final boolean retryEndpoint
    ) {
        this.endpoint = endpoint;
        this.httpMethod = httpMethod;
        this.returnType = returnType;
        this.retryEndpoint = retryEndpoint;
    }
}
