/*
 * Client entry point for the two datastore serviceability lookups. After Spring injects the base
 * URL and property prefix, init hands them to a RestServiceImpl created in the constructor,
 * together with the environment and the datastore executor. Each lookup then sends its request
 * list through that RestService under its own DatastoreRetryRestRequest constant. A result comes
 * back as a success Response. A ZoomRestException or an absent result is logged and returned as a
 * SERVER_ERROR failure, so callers get a Response rather than that exception. Other exception
 * types are not caught here.
 */
package com.dortavik.zoom.datastore.client.service.impl;

import com.dortavik.zoom.datastore.datastructures.dto.request.ExternalServiceabilityRequestDto;
import com.dortavik.zoom.datastore.datastructures.dto.request.InternalServiceabilityRequestDto;
import com.dortavik.zoom.datastore.datastructures.dto.response.ExternalServiceabilityResponseDto;
import com.dortavik.zoom.datastore.datastructures.dto.response.InternalServiceabilityResponseDto;
import com.dortavik.zoom.datastore.client.service.ZoomPincodeServiceabilityService;
import com.dortavik.zoom.datastore.client.enums.DatastoreRetryRestRequest;
import com.dortavik.zoom.util.rest.dto.Response;
import com.dortavik.zoom.util.rest.enums.ResponseStatusCode;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;
import com.dortavik.zoom.util.rest.service.RestExecutorWithTimeout;
import com.dortavik.zoom.util.rest.service.RestService;
import com.dortavik.zoom.util.rest.service.impl.RestServiceImpl;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

@Service
public class ZoomPincodeServiceabilityServiceImpl implements ZoomPincodeServiceabilityService {
	
	private static final Logger log = LoggerFactory.getLogger(ZoomPincodeServiceabilityServiceImpl.class);
	
	private final RestService restService;
	private final Environment environment;
	private final RestExecutorWithTimeout restExecutorWithTimeout;

	@Value("${zoom.datastore.base.url}")
    private String baseUrl;

    @Value("${zoom.datastore.property.prefix}")
    private String propertyPrefix;
    
    public ZoomPincodeServiceabilityServiceImpl(Environment environment, @Qualifier("datastoreRestExecutorWithTimeout")RestExecutorWithTimeout restExecutorWithTimeout) {
    	this.restService = new RestServiceImpl();
    	this.environment = environment;
    	this.restExecutorWithTimeout = restExecutorWithTimeout;
    }
    
    /**
     * Runs once after field injection, so baseUrl and propertyPrefix hold their configured values
     * by the time initialise receives them.
     */
    @PostConstruct
    public void init() {
    	restService.initialise(environment, baseUrl, restExecutorWithTimeout, propertyPrefix);
    }
	
	@Override
	public Response<Map<InternalServiceabilityRequestDto, InternalServiceabilityResponseDto>> getInternalServiceability(
            List<InternalServiceabilityRequestDto> internalServiceabilityRequestDtoList, String zoomCallingService) {
		try {
			// The request constant is what distinguishes this call from the external one. Both
			// lookups pass two empty maps and a null last argument.
			Optional<Map<InternalServiceabilityRequestDto, InternalServiceabilityResponseDto>> responseDtoMap = restService.executeRest(DatastoreRetryRestRequest.GET_INTERNAL_SERVICEABILITY, Collections.emptyMap(), Collections.emptyMap(), internalServiceabilityRequestDtoList, zoomCallingService, null);
			// An empty Optional is turned into an exception so that it takes the same logged
			// failure path as a failed call.
			if(!responseDtoMap.isPresent()) {
				throw new ZoomRestException("Response Not Present");
			}
			// A present but empty map still counts as success; only an absent Optional becomes a
			// failure.
			return Response.success(responseDtoMap.get());
		} catch(ZoomRestException zre) {
			log.error("Error getting Internal Serviceability: ", zre);
			// A failed lookup is returned, not thrown, so callers must check the Response status
			// instead of catching an exception.
			return Response.failure(ResponseStatusCode.SERVER_ERROR, zre.getMessage(), zre.getErrorDetails(), null);
		}
	}

	@Override
	public Response<Map<ExternalServiceabilityRequestDto, ExternalServiceabilityResponseDto>> getExternalServiceability(
			List<ExternalServiceabilityRequestDto> externalServiceabilityRequestDtoList, String zoomCallingService) {
		try {
			// Identical to the internal lookup apart from the GET_EXTERNAL_SERVICEABILITY constant
			// and the DTO types.
			Optional<Map<ExternalServiceabilityRequestDto, ExternalServiceabilityResponseDto>> responseDtoMap = restService.executeRest(DatastoreRetryRestRequest.GET_EXTERNAL_SERVICEABILITY, Collections.emptyMap(), Collections.emptyMap(), externalServiceabilityRequestDtoList, zoomCallingService, null);
			if(!responseDtoMap.isPresent()) {
				throw new ZoomRestException("Response Not Present");
			}
			// The map is returned as-is inside the success Response, even when it has no entries.
			return Response.success(responseDtoMap.get());
		} catch(ZoomRestException zre) {
			// Same as the internal lookup: log the error, then return a failure.
			log.error("Error getting External Serviceability: ", zre);
			return Response.failure(ResponseStatusCode.SERVER_ERROR, zre.getMessage(), zre.getErrorDetails(), null);
		}
	}

}
