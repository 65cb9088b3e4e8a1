/*
 * Declares a city-name lookup by location code and a map of LocationDTOs keyed by string.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.meta.dtos.LocationDTO;

import java.util.Map;

public interface LocationService {

  String getCityName(String locationCode);

  Map<String, LocationDTO> fetchLocationMap();
}
