/*
 * Lists the datastore REST calls. Each constant binds a path, an HTTP method, a Jackson JavaType
 * describing the response body and a retry flag. The service implementation passes a constant to
 * RestService.executeRest, which reads these values through the RetryRestRequest getters. Every
 * constant here sets the retry flag to true.
 */
package com.dortavik.zoom.datastore.enums;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.dortavik.zoom.datastore.client.constants.ZoomDatastoreRestConstants;
import com.dortavik.zoom.datastore.client.dto.request.ServiceabilityRequestDto;
import com.dortavik.zoom.datastore.client.dto.response.PincodeServiceabilityV2ResponseDto;
import com.dortavik.zoom.datastore.client.dto.response.RetailClientCodeResponseDTO;
import com.dortavik.zoom.datastore.client.dto.response.ServiceabilityResponseDto;
import com.dortavik.zoom.util.rest.enums.RetryRestRequest;

import java.util.List;
import java.util.Map;

import lombok.NonNull;

import org.springframework.http.HttpMethod;

@SuppressWarnings("unused")
public enum DatastoreRetryRestRequest implements RetryRestRequest {

  /**
   * The response is a Map keyed by ServiceabilityRequestDto with ServiceabilityResponseDto values;
   * the external constant below uses the same shape on a different path.
   */
  GET_INTERNAL_SERVICEABILITY("/pincode-service/internal/serviceability", HttpMethod.POST,
      TypeFactory.defaultInstance()
          .constructMapType(Map.class, ServiceabilityRequestDto.class,
              ServiceabilityResponseDto.class), true),

  GET_EXTERNAL_SERVICEABILITY("/pincode-service/external/serviceability", HttpMethod.POST,
      TypeFactory.defaultInstance()
          .constructMapType(Map.class, ServiceabilityRequestDto.class,
              ServiceabilityResponseDto.class), true),

  /**
   * This filter returns a List of Integer, while the details variant below returns a List of
   * PincodeServiceabilityV2ResponseDto.
   */
  GET_PINCODE_SERVICEABLE_BASED_ON_PARAMS(
      "/pincode-service/serviceability/filter-pincodes", HttpMethod.POST,
      TypeFactory.defaultInstance().constructCollectionType(List.class, Integer.class), true),

  GET_DETAILED_PINCODE_SERVICEABLE_BASED_ON_PARAMS(
      "/pincode-service/serviceability/filter-pincodes/details", HttpMethod.POST,
      TypeFactory.defaultInstance()
          .constructCollectionType(List.class, PincodeServiceabilityV2ResponseDto.class),
      true),

  GET_ALL_PINCODE_SERVICEABILITY_EXTERNAL(
      "/pincode-service/external/pincodes", HttpMethod.GET,
      TypeFactory.defaultInstance()
          .constructCollectionType(List.class, PincodeServiceabilityV2ResponseDto.class), true),

  /**
   * Both retail client code lookups take their paths from ZoomDatastoreRestConstants and
   * deserialize into a single RetailClientCodeResponseDTO, not a collection.
   */
  GET_RETAIL_CLIENT_CODE_BY_MOBILE_NUMBER(
          ZoomDatastoreRestConstants.GET_RETAIL_CLIENT_CODE_BY_MOBILE_NUMBER_API_ENDPOINT, HttpMethod.GET,
          TypeFactory.defaultInstance().constructType(RetailClientCodeResponseDTO.class), true),

  GET_RETAIL_CLIENT_CODE_BY_CODE(
          ZoomDatastoreRestConstants.GET_RETAIL_CLIENT_CODE_BY_CODE_API_ENDPOINT, HttpMethod.GET,
          TypeFactory.defaultInstance().constructType(RetailClientCodeResponseDTO.class), true),
  
  /**
   * Its List of String type must stay in step with the Optional<List<String>> declared by
   * getConsignorCodesWhereLastMileQcEnabled.
   */
  GET_RETAIL_CLIENT_CODE_BY_IS_LAST_MILE_QC_ENABLED("/retail-client-code/last-mile-qc-enabled",
			HttpMethod.GET, TypeFactory.defaultInstance().constructCollectionType(List.class, String.class), true),

  /**
   * A POST whose response is read as a List of Integer; the semicolon after it ends the constant
   * list.
   */
  ADD_ADDRESS_LAT_LONG(
      "/address/lat-long", HttpMethod.POST,
      TypeFactory.defaultInstance().constructCollectionType(List.class, Integer.class), true);

  @NonNull
  private String endpoint;
  @NonNull
  private HttpMethod httpMethod;
  @NonNull
  private JavaType returnType;
  private boolean retryEndpoint;

  DatastoreRetryRestRequest(@NonNull final String endpoint, @NonNull final HttpMethod httpMethod,
      @NonNull final JavaType returnType, final boolean retryEndpoint) {
    this.endpoint = endpoint;
    this.httpMethod = httpMethod;
    this.returnType = returnType;
    this.retryEndpoint = retryEndpoint;
  }

  @Override
  @NonNull
  public String getEndpoint() {
    return endpoint;
  }

  @Override
  @NonNull
  public HttpMethod getHttpMethod() {
    return httpMethod;
  }

  @Override
  @NonNull
  public JavaType getReturnType() {
    return returnType;
  }

  @Override
  public boolean isRetryEndpoint() {
    return retryEndpoint;
  }
}
