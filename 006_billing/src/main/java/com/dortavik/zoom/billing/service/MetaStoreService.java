/*
 * Declares fetching all locations and a state map keyed by string. Each has an evict method that
 * clears its cache.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.meta.dtos.LocationDTO;
import com.dortavik.meta.dtos.StateDTO;

import java.util.List;
import java.util.Map;

public interface MetaStoreService {

  List<LocationDTO> fetchAllLocations();

  void evictLocationCache();

  Map<String, StateDTO> fetchStateMap();

  void evictStateCache();
}
