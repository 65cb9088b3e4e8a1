/*
 * Reads client addresses by id, by one client code with its address codes, or for several clients
 * at once through a map of client code to address codes. It also sends a CheckSimilarAddressDto to
 * be saved unless a similar address exists, getting the same DTO type back. Every call takes a
 * token, wraps its result in an Optional and declares ZoomRestException.
 */
package com.dortavik.zoom.backend.client;

import com.dortavik.zoom.backend.client.dto.request.CheckSimilarAddressDto;
import com.dortavik.zoom.backend.client.dto.response.ClientAddressDto;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;

import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Calls to the logistics backend; implemented by
 * {@link com.dortavik.zoom.backend.client.impl.ZoomAddressServiceImpl}.
 */
public interface ZoomAddressService {

  Optional<ClientAddressDto> getClientAddressById(Long clientAddressId, String token)
      throws ZoomRestException;

  Optional<CheckSimilarAddressDto> saveAddressIfSimilarAddressNotExist(
      CheckSimilarAddressDto checkSimilarAddressDto,
      String token) throws ZoomRestException;

  Optional<List<ClientAddressDto>> getClientAddressesByClientCodeAndClientAddressCodes(
      String clientCode,
      List<String> clientAddressCodes, String token) throws ZoomRestException;

  Optional<Map<String, List<ClientAddressDto>>> getAddressesByClientCodesAndClientAddressCodes(
      Map<String, List<String>> clientToclientAddressCodes,
      String token) throws ZoomRestException;
}
