/*
 * Wraps the zoom backend's location endpoints, with each method making one executeRest call named
 * by a ZoomLocationRestRequest constant through a RestService configured in the constructor. Two
 * error styles sit side by side. Some methods return the raw Optional and let ZoomRestException
 * reach the caller. Others catch ZoomRestException, convert it to ZoomException, and treat an
 * empty reply as an error. getOrCreateLocations mixes the two: it lets ZoomRestException escape
 * but still throws ZoomException on an empty reply.
 */
package com.dortavik.zoom.backend.client.impl;

import static java.util.Collections.emptyMap;
import static java.util.Collections.singletonMap;

import com.dortavik.zoom.backend.client.ZoomLocationService;
import com.dortavik.zoom.backend.client.config.ZoomBackendClientRestConfig;
import com.dortavik.zoom.backend.client.dto.response.AddressDto;
import com.dortavik.zoom.backend.client.dto.response.AdministrativeEntityBasicDetailsDto;
import com.dortavik.zoom.backend.client.dto.response.LocationBasicDetailsDto;
import com.dortavik.zoom.backend.client.dto.response.LocationDto;
import com.dortavik.zoom.backend.client.enums.rest.ZoomLocationRestRequest;
import com.dortavik.zoom.util.commons.exception.ZoomException;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;
import com.dortavik.zoom.util.rest.service.RestExecutorWithTimeout;
import com.dortavik.zoom.util.rest.service.RestService;
import com.dortavik.zoom.util.rest.service.impl.RestServiceImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

@Service
public class ZoomLocationServiceImpl implements ZoomLocationService {

  private static final Logger log = LoggerFactory.getLogger(ZoomLocationServiceImpl.class);
  /**
   * Each service instance owns its own RestService; the constructor configures it before any
   * method can use it.
   */
  private final RestService restService = new RestServiceImpl();

  @Autowired
  public ZoomLocationServiceImpl(ZoomBackendClientRestConfig zoomBackendClientRestConfig,
      Environment environment,
      @Qualifier("zoomUtilsZoomRestExecutorWithTimeout")
          RestExecutorWithTimeout zoomRestExecutorWithTimeout) {
    // Uses the same backend URL, prefix and qualified executor as the other backend clients, so
    // they all target one service.
    restService.initialise(environment, zoomBackendClientRestConfig.getUrl(),
        zoomRestExecutorWithTimeout, zoomBackendClientRestConfig.getPrefix());
  }

  @Override
  public Optional<String> getClusterForPincode(String pincode, String token)
      throws ZoomRestException {
    // The pincode goes in the first map argument, the slot the sibling, cluster and pin-code
    // lookups also use for locationCode. An empty Optional is passed back to the caller unchanged.
    return restService
        .executeRest(ZoomLocationRestRequest.GET_PINCODE_CLUSTER,
            singletonMap("pincode", pincode), emptyMap(), null, token, null);
  }

  @Override
  public List<LocationBasicDetailsDto> getAllClusterSiblingsOfLocation(String locationCode,
      String token) {
    Optional<List<LocationBasicDetailsDto>> optionalResponse;
    try {
      optionalResponse = restService
          .executeRest(ZoomLocationRestRequest.GET_LOCATION_SIBLINGS,
              singletonMap("locationCode", locationCode), emptyMap(), null, token, null);
    } catch (ZoomRestException e) {
      // Keeps the message, error details and cause of the ZoomRestException while switching the
      // caller to the unchecked ZoomException.
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    // An empty reply becomes ZoomException, with the requested location code included in the
    // message.
    return optionalResponse.orElseThrow(
        () -> new ZoomException("Unable to fetch cluster sibling locations of " + locationCode));
  }

  @Override
  public List<AdministrativeEntityBasicDetailsDto> getAllClustersExceptParent(String locationCode,
      String token) {
    Optional<List<AdministrativeEntityBasicDetailsDto>> optionalResponse;
    try {
      optionalResponse = restService
          .executeRest(ZoomLocationRestRequest.GET_CLUSTERS_EXCEPT_PARENT,
              singletonMap("locationCode", locationCode), emptyMap(), null, token, null);
    } catch (ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    // The failure message names the location, so the requested code can be seen in the error.
    return optionalResponse.orElseThrow(() -> new ZoomException(
        "Unable to fetch clusters except parent for location " + locationCode));
  }

  @Override
  public List<LocationBasicDetailsDto> getAllLocationsOutsideCluster(String locationCode,
      String token) {
    Optional<List<LocationBasicDetailsDto>> optionalResponse;
    try {
      optionalResponse = restService
          .executeRest(ZoomLocationRestRequest.GET_LOCATIONS_OUTSIDE_CLUSTER,
              singletonMap("locationCode", locationCode), emptyMap(), null, token, null);
    } catch (ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    // Treats a missing list as an error rather than as an empty result.
    return optionalResponse.orElseThrow(
        () -> new ZoomException(
            "Unable to fetch locations outside cluster for " + locationCode));
  }

  @Override
  public List<LocationBasicDetailsDto> getAllActiveDortavikLocations(String token) {
    Optional<List<LocationBasicDetailsDto>> optionalResponse;
    try {
      // No parameters are sent, so only the token decides what comes back.
      optionalResponse = restService
          .executeRest(ZoomLocationRestRequest.GET_ALL_ACTIVE_DORTAVIK_LOCATIONS, emptyMap(),
              emptyMap(), null, token, null);
    } catch (ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    return optionalResponse.orElseThrow(
        () -> new ZoomException("Unable to fetch location list"));
  }

  @Override
  public List<String> getAllPinCodesDeliveringFromLocation(String locationCode, String token) {
    Optional<List<String>> optionalResponse;
    try {
      optionalResponse = restService
          .executeRest(ZoomLocationRestRequest.GET_PIN_CODES_DELIVERING_FROM_LOCATION,
              singletonMap("locationCode", locationCode), emptyMap(), null, token, null);
    } catch (ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    // This uses the ZoomException constructor that takes extra arguments. The message carries a %s
    // placeholder, with locationCode supplied separately instead of being concatenated.
    return optionalResponse.orElseThrow(
        () -> new ZoomException("Unable to fetch pin codes for location %s",
            locationCode));
  }

  @Override
  public LocationBasicDetailsDto getSessionUserLocation(String token) {

    Optional<LocationBasicDetailsDto> optionalResponse;
    try {
      optionalResponse = restService
          .executeRest(ZoomLocationRestRequest.SESSION_USER_LOCATION_ENDPOINT,
              emptyMap(), emptyMap(), null, token, null);
    } catch (ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    // An empty reply raises ZoomException rather than returning null.
    return optionalResponse.orElseThrow(
        () -> new ZoomException("Could not fetch location from zoom"));
  }

  @Override
  public Optional<List<LocationDto>> getAllLocations(String token) throws ZoomRestException {

    // Returns the Optional as received, so an empty reply and any ZoomRestException both go to the
    // caller.
    return restService.executeRest(ZoomLocationRestRequest.GET_ALL_LOCATIONS,
        emptyMap(), emptyMap(), null, token, null);
  }

  @Override
  public Optional<List<LocationDto>> getMappedBfLocationsFromPincode(String organizationCode,
      String fromPinCode, String token)
      throws ZoomRestException {

    // Logs both parameters before the request, so the values sent can be matched with the
    // backend's reply.
    log.info("Params recieved organizationCode:{} , fromPinCode:{}", organizationCode, fromPinCode);
    Map<String, String> params = new HashMap<>();
    params.put("organizationCode", organizationCode);
    params.put("fromPinCode", fromPinCode);

    // Both values travel in the second map, unlike the lookups above that put locationCode in the
    // first.
    return restService.executeRest(ZoomLocationRestRequest.GET_MAPPED_BF_LOCATION_FROM_PINCODE,
        emptyMap(), params, null, token, null);
  }

  @Override
  public Optional<Set<String>> getRpTaggedPincodes(String token) throws ZoomRestException {
    return restService.executeRest(ZoomLocationRestRequest.GET_RP_TAGGED_PINCODES, emptyMap(),
        emptyMap(), null, token, null);
  }

  @Override
  public Optional<Set<String>> getLocationCodesMappedToSessionUser(String token)
      throws ZoomRestException {
    // Returns the Optional unchanged, with an empty result left for the caller to handle.
    return restService.executeRest(ZoomLocationRestRequest.GET_LOCATION_CODES_MAPPED_TO_SESSION_USER,
        emptyMap(), emptyMap(), null, token, null);

  }

  @Override
  public AddressDto getAddressForLocation(String locationCode, String token) throws ZoomRestException {
    // Here locationCode goes in the second map, while the other locationCode lookups in this class
    // pass it in the first.
    Map<String, String> params = new HashMap<>();
    params.put("locationCode", locationCode);
    Optional<AddressDto> optionalResponse;
    try {
      optionalResponse = restService.executeRest(ZoomLocationRestRequest.GET_ADDRESS_FROM_LOCATION_CODE,
          emptyMap(), params, null, token, null);
    } catch (ZoomRestException e) {
      // The signature declares ZoomRestException, but this catch converts it, so callers receive
      // ZoomException from this method.
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }

    return optionalResponse.orElseThrow(() -> new ZoomException(
        "Unable to fetch pincode for location: " + locationCode));

  }

  @Override
  public List<String> getOrCreateLocations(String clientCode, List<String> pinCodes, String token)
      throws ZoomRestException {
    Map<String, String> params = new HashMap<>();
    params.put("clientCode", clientCode);
    // There is no catch here, so a ZoomRestException reaches the caller unchanged. clientCode is
    // sent as a parameter and the pin code list is the request body.
    Optional<List<String>> response = restService
        .executeRest(ZoomLocationRestRequest.GET_OR_ADD_LOCATIONS, emptyMap(), params,
            pinCodes, token, null);
    // An empty reply becomes ZoomException, built from a message with a %s placeholder and
    // clientCode passed as an argument.
    return response.orElseThrow(() -> new ZoomException(
        "Failed to get Or Create Locations for Client: %s in zoom-backend", clientCode));
  }
}
