/*
 * Spring service bean that implements both serviceability lookups from
 * PincodeServiceabilityService, using the internal and external request and response DTOs. It
 * holds a RestService and two string settings, a base URL and a property prefix, which Spring
 * fills from configuration after the bean is built.
 */
package com.dortavik.zoom.datastore.service.impl;

import com.dortavik.zoom.datastore.datastructures.dto.request.ExternalServiceabilityRequestDto;
import com.dortavik.zoom.datastore.datastructures.dto.request.InternalServiceabilityRequestDto;
import com.dortavik.zoom.datastore.dto.response.ExternalServiceabilityResponseDto;
import com.dortavik.zoom.datastore.dto.response.InternalServiceabilityResponseDto;
import com.dortavik.zoom.datastore.service.PincodeServiceabilityService;
import com.dortavik.zoom.util.rest.service.RestService;
import com.dortavik.zoom.util.rest.service.impl.RestServiceImpl;

import java.util.Collections;
import java.util.Map;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class PincodeServiceabilityServiceImpl implements PincodeServiceabilityService {

    /**
     * Created with new when the field is initialised, so Spring does not manage this instance and
     * cannot replace it with a bean from the container.
     */
    private final RestService restService = new RestServiceImpl();

    /**
     * The placeholder has no default, so context startup fails if this property cannot be
     * resolved.
     */
    @Value("${zoom.datastore.base.url}")
    private String baseUrl;

    @Value("${zoom.datastore.property.prefix}")
    private String propertyPrefix;

    @Override
    public Map<InternalServiceabilityRequestDto, InternalServiceabilityResponseDto> getInternalServiceability(
        InternalServiceabilityRequestDto internalServiceabilityRequestDto) {
        // TODO: implement this
        return Collections.emptyMap();
    }

    @Override
    public Map<ExternalServiceabilityRequestDto, ExternalServiceabilityResponseDto> getExternalServiceability(
        ExternalServiceabilityRequestDto externalServiceabilityRequestDto) {
        // TODO: implement this
        return Collections.emptyMap();
    }
}
