/*
 * Declares the datastore serviceability queries. Two batch checks return a map keyed by request
 * DTO. A full pincode listing is filtered by client code, OPA and ODA category names and a
 * timestamp. A search by a filter DTO yields either detailed records or bare pincode integers.
 * Every call takes a token that travels with the request and may throw ZoomRestException.
 */
package com.dortavik.zoom.datastore.client.service;

import com.dortavik.zoom.datastore.client.dto.request.PincodeFilteringServiceabilityRequestDto;
import com.dortavik.zoom.datastore.client.dto.request.ServiceabilityRequestDto;
import com.dortavik.zoom.datastore.client.dto.response.PincodeServiceabilityV2ResponseDto;
import com.dortavik.zoom.datastore.client.dto.response.ServiceabilityResponseDto;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

public interface ServiceabilityRestService {

  Map<ServiceabilityRequestDto, ServiceabilityResponseDto> getInternalServiceability(
      List<ServiceabilityRequestDto> internalServiceabilityRequestDto, String token)
      throws ZoomRestException;

  Map<ServiceabilityRequestDto, ServiceabilityResponseDto> getExternalServiceability(
      List<ServiceabilityRequestDto> externalServiceabilityRequestDto, String token)
      throws ZoomRestException;

  List<PincodeServiceabilityV2ResponseDto> getAllPincodeServiceabilityExternal(
      String clientCode, String opaCategoryName, String odaCategoryName,
      LocalDateTime timestamp, String token) throws ZoomRestException;

  /**
   * Takes the same filter DTO as getFilteredPincodesBasedOnParams but returns full records rather
   * than pincode numbers.
   */
  List<PincodeServiceabilityV2ResponseDto> getFilteredPincodeServiceabilities(
      PincodeFilteringServiceabilityRequestDto pincodeFilteringServiceabilityRequestDto,
      String token) throws ZoomRestException;

  List<Integer> getFilteredPincodesBasedOnParams(
      PincodeFilteringServiceabilityRequestDto pincodeFilteringServiceabilityRequestDto,
      String token) throws ZoomRestException;

}
