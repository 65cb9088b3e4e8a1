/*
 * Declares the internal and external serviceability lookups; each takes one request DTO and
 * returns its results in a map keyed by request DTO.
 */
package com.dortavik.zoom.datastore.service;

import com.dortavik.zoom.datastore.datastructures.dto.request.ExternalServiceabilityRequestDto;
import com.dortavik.zoom.datastore.datastructures.dto.request.InternalServiceabilityRequestDto;
import com.dortavik.zoom.datastore.dto.response.ExternalServiceabilityResponseDto;
import com.dortavik.zoom.datastore.dto.response.InternalServiceabilityResponseDto;

import java.util.Map;

public interface PincodeServiceabilityService {

    /**
     * Lookups in the returned map depend on the request DTO type's equals and hashCode, so that
     * type decides which keys match.
     */
    Map<InternalServiceabilityRequestDto, InternalServiceabilityResponseDto> getInternalServiceability(
        InternalServiceabilityRequestDto internalServiceabilityRequestDto);

    Map<ExternalServiceabilityRequestDto, ExternalServiceabilityResponseDto> getExternalServiceability(
        ExternalServiceabilityRequestDto externalServiceabilityRequestDto);

}
