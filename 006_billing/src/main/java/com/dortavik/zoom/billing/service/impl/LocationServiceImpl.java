/*
 * Resolves location codes against the full location list from MetaStoreService. getCityName scans
 * the list, and on a miss it evicts the location cache and scans a fresh list once. If the code is
 * still missing it returns null.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.meta.dtos.LocationDTO;
import com.dortavik.zoom.billing.service.LocationService;
import com.dortavik.zoom.billing.service.MetaStoreService;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LocationServiceImpl implements LocationService {

  private static final Logger log = LoggerFactory.getLogger(LocationServiceImpl.class);

  @Autowired
  private MetaStoreService metaStoreService;

  @Override
  public String getCityName(String locationCode) {
    log.info("Fetching City Name from meta/local cache");
    Optional<LocationDTO> location = fetchLocation(locationCode);
    if (location.isPresent()) {
      log.info("Fetched City Name from meta/local cache");
      return location.get().getCity();
    }
    log.info("Evicting Cache");
    metaStoreService.evictLocationCache();
    location = fetchLocation(locationCode);
    return location.map(LocationDTO::getCity).orElse(null);
  }

  /**
   * Keys by location code. Collectors.toMap throws IllegalStateException if two locations share a
   * code.
   */
  @Override
  public Map<String, LocationDTO> fetchLocationMap() {
    return metaStoreService.fetchAllLocations().stream()
        .collect(Collectors.toMap(LocationDTO::getCode, Function.identity()));
  }

  /**
   * Linear scan for the first exact, case-sensitive code match; findFirst stops there, so only
   * that match is logged.
   */
  private Optional<LocationDTO> fetchLocation(String code) {
    List<LocationDTO> allLocations = metaStoreService.fetchAllLocations();
    return allLocations.stream().filter(loc -> loc.getCode().equals(code))
        .peek(loc -> log.info("Found Location {} For Code {}", loc, code)).findFirst();
  }
}
