/*
 * Declares location lookups against the backend: clusters of pincodes and locations, active
 * locations, pincodes served from a location, the session user's location and mapped codes,
 * addresses, and creating locations for pincodes. Some methods declare ZoomRestException and
 * return Optional, while others return plain lists or DTOs.
 */
package com.dortavik.zoom.backend.client;

import com.dortavik.zoom.backend.client.dto.response.AddressDto;
import com.dortavik.zoom.backend.client.dto.response.AdministrativeEntityBasicDetailsDto;
import com.dortavik.zoom.backend.client.dto.response.LocationBasicDetailsDto;
import com.dortavik.zoom.backend.client.dto.response.LocationDto;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;

import java.util.List;
import java.util.Optional;
import java.util.Set;

/**
 * Calls to the logistics backend; implemented by
 * {@link com.dortavik.zoom.backend.client.impl.ZoomLocationServiceImpl}.
 */
public interface ZoomLocationService {

  /**
   * The cluster comes back in an Optional, so callers must handle an empty result.
   */
  Optional<String> getClusterForPincode(String pincode, String token) throws ZoomRestException;

  List<LocationBasicDetailsDto> getAllClusterSiblingsOfLocation(String locationCode, String token);

  List<AdministrativeEntityBasicDetailsDto> getAllClustersExceptParent(String locationCode,
      String token);

  List<LocationBasicDetailsDto> getAllLocationsOutsideCluster(String locationCode, String token);

  List<LocationBasicDetailsDto> getAllActiveDortavikLocations(String token);

  List<String> getAllPinCodesDeliveringFromLocation(String locationCode, String token);

  LocationBasicDetailsDto getSessionUserLocation(String token);

  /**
   * A single Optional wraps the whole list.
   */
  Optional<List<LocationDto>> getAllLocations(String token) throws ZoomRestException;

  Optional<List<LocationDto>> getMappedBfLocationsFromPincode(String organizationCode,
      String fromPinCode, String token) throws ZoomRestException;

  Optional<Set<String>> getRpTaggedPincodes(String token) throws ZoomRestException;

  Optional<Set<String>> getLocationCodesMappedToSessionUser(String token) throws ZoomRestException;

  AddressDto getAddressForLocation(String locationCode, String token) throws ZoomRestException;

  /**
   * Works on a batch: one client code with many pincodes in a single call.
   */
  List<String> getOrCreateLocations(String clientCode, List<String> pinCodes, String token)
      throws ZoomRestException;
}
