/*
 * Lists the datastore REST calls the client services can make, pairing each path with its HTTP
 * method, a Jackson type for the response and a retry flag. Lombok generates the getters. Both
 * service implementations pass a constant as the first argument of RestService.executeRest. The
 * returnType built here mirrors the Optional type that the calling service method declares: for
 * example, SEARCH_REFERENCE builds List<SearchReferenceResponseDto> for
 * getSearchReferenceEntities.
 */
package com.dortavik.zoom.datastore.client.enums;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.dortavik.zoom.datastore.client.constants.ZoomDatastoreRestConstants;
import com.dortavik.zoom.datastore.datastructures.dto.request.ExternalServiceabilityRequestDto;
import com.dortavik.zoom.datastore.datastructures.dto.request.InternalServiceabilityRequestDto;
import com.dortavik.zoom.datastore.datastructures.dto.response.ClientAddressFacadeResponseDto;
import com.dortavik.zoom.datastore.datastructures.dto.response.ClientAddressSuggestionResponseDto;
import com.dortavik.zoom.datastore.datastructures.dto.response.ExternalServiceabilityResponseDto;
import com.dortavik.zoom.datastore.datastructures.dto.response.InternalServiceabilityResponseDto;
import com.dortavik.zoom.datastore.datastructures.dto.response.MicroMarketResponseDto;
import com.dortavik.zoom.datastore.datastructures.dto.response.PincodeServiceabilityV2ResponseDto;
import com.dortavik.zoom.datastore.client.dto.response.RetailClientCodeResponseDTO;
import com.dortavik.zoom.datastore.datastructures.dto.response.RetailTypeResponseDto;
import com.dortavik.zoom.datastore.datastructures.dto.response.SearchReferenceResponseDto;
import com.dortavik.zoom.datastore.datastructures.dto.response.SimilarAddressResponseDto;
import com.dortavik.zoom.util.rest.enums.RetryRestRequest;

import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.NonNull;

import org.springframework.http.HttpMethod;

@Getter
public enum DatastoreRetryRestRequest implements RetryRestRequest {

  /**
   * The response is a Map whose keys are InternalServiceabilityRequestDto and whose values are
   * InternalServiceabilityResponseDto, sent with POST.
   */
  GET_INTERNAL_SERVICEABILITY("/pincode-service/internal/serviceability",
      HttpMethod.POST, TypeFactory.defaultInstance().constructMapType
      (Map.class, InternalServiceabilityRequestDto.class,
          InternalServiceabilityResponseDto.class), true),

  /**
   * Has the same map shape as the internal call, built from the external request and response
   * DTOs.
   */
  GET_EXTERNAL_SERVICEABILITY("/pincode-service/external/serviceability",
      HttpMethod.POST, TypeFactory.defaultInstance().constructMapType
      (Map.class, ExternalServiceabilityRequestDto.class,
          ExternalServiceabilityResponseDto.class), true),

  GET_ALL_PINCODE_SERVICEABILITY_EXTERNAL("/pincode-service/external/pincodes",
      HttpMethod.GET, TypeFactory.defaultInstance()
      .constructCollectionType(List.class, PincodeServiceabilityV2ResponseDto.class), true),

  /**
   * The path comes from ZoomDatastoreRestConstants; RetailDetailsRestServiceImpl sends the mobile
   * number in the first map argument of executeRest for this call.
   */
  GET_RETAIL_CLIENT_CODE_BY_MOBILE_NUMBER(ZoomDatastoreRestConstants
      .GET_RETAIL_CLIENT_CODE_BY_MOBILE_NUMBER_API_ENDPOINT, HttpMethod.GET,
      TypeFactory.defaultInstance().constructType(RetailClientCodeResponseDTO.class), true),

  GET_RETAIL_TYPE_DETAILS_BY_RETAIL_TYPE_NAME("/retail-type/getByName",
      HttpMethod.GET, TypeFactory.defaultInstance()
      .constructType(RetailTypeResponseDto.class), true),

  GET_MICROMARKET_BY_PIN_CODE("/micromarket/getByPinCode",
      HttpMethod.GET, TypeFactory.defaultInstance()
      .constructType(MicroMarketResponseDto.class), true),

  /**
   * This POST's response is a list; DatastoreDefaultRestServiceImpl passes the search entity in
   * the first map and the request DTO as the body.
   */
  SEARCH_REFERENCE(
      ZoomDatastoreRestConstants.SEARCH_REFERENCE_API_ENDPOINT,
      HttpMethod.POST,
      TypeFactory
          .defaultInstance()
          .constructCollectionType(
              List.class,
              SearchReferenceResponseDto.class),
      true),

  GET_SIMILAR_ADDRESS("/address/similar", HttpMethod.POST, TypeFactory.defaultInstance()
      .constructType(SimilarAddressResponseDto.class), true),

  GET_SIMILAR_ADDRESS_BULK("/address/similar/bulk", HttpMethod.POST, TypeFactory.defaultInstance()
      .constructCollectionType(List.class, SimilarAddressResponseDto.class), true),

  CLIENT_ADDRESS_SUGGEST("/client-address/suggest", HttpMethod.POST, TypeFactory
      .defaultInstance().constructCollectionType(List.class, ClientAddressSuggestionResponseDto
          .class), true),

  /**
   * This PUT's response type is a single Double.
   */
  UPDATE_ADDRESS_LAT_LONG_CENTROID("/address/lat-long/update-centroid-and-get-distance",
      HttpMethod.PUT,
      TypeFactory.defaultInstance().constructType(Double.class), true),

  /**
   * This GET's response type is a plain String.
   */
  GET_OR_GENERATE_ADDRESS_CODE("/address/code", HttpMethod.GET, TypeFactory
      .defaultInstance().constructType(String.class), true),

  GET_CLIENT_ADDRESS_FACADE("/client-address/facade", HttpMethod.GET, TypeFactory
      .defaultInstance().constructType(ClientAddressFacadeResponseDto.class), true),

  GET_OR_GENERATE_POC_CODE("/poc/code", HttpMethod.GET, TypeFactory
      .defaultInstance().constructType(String.class), true),

  ADD_ADDRESS_LAT_LONG("/address/lat-long", HttpMethod.POST,
      TypeFactory.defaultInstance().constructCollectionType(List.class, Integer.class), true),
  /**
   * The semicolon closes the constant list so the fields and constructor can follow; new constants
   * go above it.
   */
  ;

  @NonNull
  private String endpoint;
  @NonNull
  private HttpMethod httpMethod;
  @NonNull
  private JavaType returnType;
  /**
   * Every constant in this enum passes true.
   */
  private boolean retryEndpoint;

  DatastoreRetryRestRequest(@NonNull final String endpoint, @NonNull final HttpMethod httpMethod,
      @NonNull final JavaType returnType, final boolean retryEndpoint) {
    this.endpoint = endpoint;
    this.httpMethod = httpMethod;
    this.returnType = returnType;
    this.retryEndpoint = retryEndpoint;
  }
}
