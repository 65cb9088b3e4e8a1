/*
 * Names two BlinkIt REST calls as enum constants, each binding a relative endpoint, an HTTP
 * method, a Jackson JavaType as return type and a retry flag, all read through Lombok-generated
 * getters.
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
public enum BlinkItRestRequest implements RetryRestRequest {
	/**
	 * This is the only constant here built with retryEndpoint false, while the bulk-track POST
	 * passes true.
	 */
	CHANGE_AD_DATE("/blink-it/change-ad-date",HttpMethod.PUT,ZoomResponseJavaTypes.LIST_BLINKIT_AD_DATE_CHANGE_RESPONSE,false),
	GET_BLINKIT_CN_DETAILS("/blink-it/bulk-track", HttpMethod.POST, ZoomResponseJavaTypes.LIST_BLINKIT_CN_DETAILS, true)
	;


	@NonNull
	private final String endpoint;

	@NonNull
	private final HttpMethod httpMethod;

	@NonNull
	private final JavaType returnType;

	private final boolean retryEndpoint;
}
