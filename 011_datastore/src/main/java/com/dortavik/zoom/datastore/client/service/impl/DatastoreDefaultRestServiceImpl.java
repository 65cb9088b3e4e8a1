/*
 * Implements the datastore default lookups by turning each method's arguments into one
 * RestService.executeRest call. The constructor builds a private RestServiceImpl and initialises
 * it once with the Spring environment, the base URL and prefix from the zoom.datastore.default
 * config bean, and a shared executor with timeout. Every method then reuses that instance. Each
 * call names a DatastoreRetryRestRequest constant, two maps, an optional body, the caller's token
 * and a trailing null.
 */
package com.dortavik.zoom.datastore.client.service.impl;

import com.dortavik.zoom.datastore.client.config.ZoomDatastoreClientRestConfig;
import com.dortavik.zoom.datastore.client.enums.DatastoreRetryRestRequest;
import com.dortavik.zoom.datastore.client.service.DatastoreDefaultRestService;
import com.dortavik.zoom.datastore.datastructures.dto.request.ClientAddressSuggestionRequestDto;
import com.dortavik.zoom.datastore.datastructures.dto.request.SearchReferenceRequestDto;
import com.dortavik.zoom.datastore.datastructures.dto.response.AddressDto;
import com.dortavik.zoom.datastore.datastructures.dto.response.ClientAddressSuggestionResponseDto;
import com.dortavik.zoom.datastore.datastructures.dto.response.MicroMarketResponseDto;
import com.dortavik.zoom.datastore.datastructures.dto.response.SearchReferenceResponseDto;
import com.dortavik.zoom.datastore.datastructures.dto.response.SimilarAddressResponseDto;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;
import com.dortavik.zoom.util.rest.service.RestExecutorWithTimeout;
import com.dortavik.zoom.util.rest.service.RestService;
import com.dortavik.zoom.util.rest.service.impl.RestServiceImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

@Service
public class DatastoreDefaultRestServiceImpl implements DatastoreDefaultRestService {

  private static final Logger log = LoggerFactory.getLogger(DatastoreDefaultRestServiceImpl.class);

  /**
   * This instance belongs to this bean alone and is not injected, so its URL and prefix stay tied
   * to the qualified config below.
   */
  private final RestService restService;

  public DatastoreDefaultRestServiceImpl(
      @Qualifier("zoomUtilsZoomRestExecutorWithTimeout")
          RestExecutorWithTimeout zoomRestExecutorWithTimeout,
      final Environment environment,
      @Qualifier("zoomDatastoreClientDefaultRestConfig")
          final ZoomDatastoreClientRestConfig zoomDatastoreClientRestConfig) {
    restService = new RestServiceImpl();
    // initialise runs in the constructor, before any method can call executeRest on the instance.
    restService.initialise(environment, zoomDatastoreClientRestConfig
        .getUrl(), zoomRestExecutorWithTimeout, zoomDatastoreClientRestConfig
        .getPrefix());
  }

  @Override
  public Optional<MicroMarketResponseDto> getMicroMarketCodeFromPincodeAndRetailType(String
      fromPinCode,
      String retailType,
      String
      token) throws ZoomRestException {

    // A HashMap is used because two entries are needed; for pin code 400001 and retail type B2C
    // the second map becomes {pinCode=400001, retailType=B2C}, in no fixed order.
    final Map<String, String> params = new HashMap<>();
    params.put("pinCode", fromPinCode);
    params.put("retailType", retailType);

    // This is a GET with no body, so the body argument is null and the first map is empty.
    return restService
        .executeRest(DatastoreRetryRestRequest.GET_MICROMARKET_BY_PIN_CODE, Collections
            .emptyMap(), params, null, token,
            null);
  }

  @Override
  public Optional<List<SearchReferenceResponseDto>> getSearchReferenceEntities
      (SearchReferenceRequestDto searchReferenceRequestDto,
       String searchEntity,
       String token)
      throws ZoomRestException {
    // The DTO travels as the POST body while searchEntity goes in the first map, leaving the
    // second map empty.
    return restService
        .executeRest(
            DatastoreRetryRestRequest.SEARCH_REFERENCE,
            Collections.singletonMap("searchEntity", searchEntity),
            Collections.emptyMap(),
            searchReferenceRequestDto,
            token,
            null);
  }

  @Override
  public Optional<SimilarAddressResponseDto> getSimilarAddress(AddressDto addressDto, String token)
      throws ZoomRestException {
    return restService.executeRest(DatastoreRetryRestRequest.GET_SIMILAR_ADDRESS, Collections
        .emptyMap(), Collections.emptyMap(), addressDto, token, null);
  }

  @Override
  public Optional<List<SimilarAddressResponseDto>> getSimilarAddressBulk(
      List<AddressDto> addressDtoList, String token) throws ZoomRestException {
    // The whole list is sent as one POST body, and the declared result is a List matching the
    // collection type of GET_SIMILAR_ADDRESS_BULK.
    return restService.executeRest(DatastoreRetryRestRequest.GET_SIMILAR_ADDRESS_BULK, Collections
        .emptyMap(), Collections.emptyMap(), addressDtoList, token, null);
  }

  @Override
  public Optional<List<ClientAddressSuggestionResponseDto>> getSuggestedAddressesFromElasticsearch(
      ClientAddressSuggestionRequestDto clientAddressSuggestionRequestDto, String token) throws
      ZoomRestException {
    return restService.executeRest(DatastoreRetryRestRequest.CLIENT_ADDRESS_SUGGEST, Collections
        .emptyMap(), Collections.emptyMap(), clientAddressSuggestionRequestDto, token, null);
  }
}
