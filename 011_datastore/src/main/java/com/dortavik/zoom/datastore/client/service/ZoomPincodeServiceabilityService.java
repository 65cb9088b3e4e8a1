/*
 * Declares the client contract for two batch serviceability lookups, one internal and one
 * external, each taking a list of request DTOs and a calling-service string. Each result comes
 * wrapped in a Response whose payload is a map keyed by request DTO.
 */
package com.dortavik.zoom.datastore.client.service;

import com.dortavik.zoom.datastore.datastructures.dto.request.ExternalServiceabilityRequestDto;
import com.dortavik.zoom.datastore.datastructures.dto.request.InternalServiceabilityRequestDto;
import com.dortavik.zoom.datastore.datastructures.dto.response.ExternalServiceabilityResponseDto;
import com.dortavik.zoom.datastore.datastructures.dto.response.InternalServiceabilityResponseDto;
import com.dortavik.zoom.util.rest.dto.Response;

import java.util.List;
import java.util.Map;

public interface ZoomPincodeServiceabilityService {
	/**
	 * Internal lookup: the map pairs each internal request DTO type with an internal response DTO.
	 */
	public Response<Map<InternalServiceabilityRequestDto, InternalServiceabilityResponseDto>> getInternalServiceability(List<InternalServiceabilityRequestDto> internalServiceabilityRequestDtoList,
                                                                                                                        String zoomCallingService);

    /**
     * External lookup with the same shape, keyed by external request DTOs.
     */
    public Response<Map<ExternalServiceabilityRequestDto, ExternalServiceabilityResponseDto>> getExternalServiceability(List<ExternalServiceabilityRequestDto> externalServiceabilityRequestDtoList,
                                                                                                                        String zoomCallingService);
}
