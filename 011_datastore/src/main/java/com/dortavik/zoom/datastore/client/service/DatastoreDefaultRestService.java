/*
 * Declares the datastore lookups for micro-markets, search references, similar addresses and
 * address suggestions; each takes a caller-supplied token and returns an Optional result or throws
 * ZoomRestException.
 */
package com.dortavik.zoom.datastore.client.service;

import com.dortavik.zoom.datastore.datastructures.dto.request.ClientAddressSuggestionRequestDto;
import com.dortavik.zoom.datastore.datastructures.dto.request.SearchReferenceRequestDto;
import com.dortavik.zoom.datastore.datastructures.dto.response.AddressDto;
import com.dortavik.zoom.datastore.datastructures.dto.response.ClientAddressSuggestionResponseDto;
import com.dortavik.zoom.datastore.datastructures.dto.response.MicroMarketResponseDto;
import com.dortavik.zoom.datastore.datastructures.dto.response.SearchReferenceResponseDto;
import com.dortavik.zoom.datastore.datastructures.dto.response.SimilarAddressResponseDto;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;

import java.util.List;
import java.util.Optional;

public interface DatastoreDefaultRestService {

  /**
   * DatastoreDefaultRestServiceImpl sends both values as the second map of a GET to the
   * micro-market endpoint.
   */
  Optional<MicroMarketResponseDto> getMicroMarketCodeFromPincodeAndRetailType(String fromPinCode,
      String retailType, String token) throws ZoomRestException;

  /**
   * In the implementation, searchEntity goes into the first map and the DTO into the request body.
   */
  Optional<List<SearchReferenceResponseDto>> getSearchReferenceEntities(SearchReferenceRequestDto
      searchReferenceRequestDto,
      String searchEntity,
      String token)
      throws ZoomRestException;

  Optional<SimilarAddressResponseDto> getSimilarAddress(AddressDto addressDto, String token) throws
      ZoomRestException;

  /**
   * Bulk form of getSimilarAddress: one POST carries the whole list, and the response is a list of
   * results.
   */
  Optional<List<SimilarAddressResponseDto>> getSimilarAddressBulk(List<AddressDto> addressDtoList,
                                                                  String token) throws
      ZoomRestException;

  Optional<List<ClientAddressSuggestionResponseDto>> getSuggestedAddressesFromElasticsearch
      (ClientAddressSuggestionRequestDto clientAddressSuggestionRequestDto, String token) throws
      ZoomRestException;
}
