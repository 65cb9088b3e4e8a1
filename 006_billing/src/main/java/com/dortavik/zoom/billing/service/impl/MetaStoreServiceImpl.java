/*
 * Fetches the location list and the state-code-to-details map from MetaStoreClient and keeps each
 * result in its own Spring cache. Each cache has an empty method whose @CacheEvict clears all
 * entries, so the next fetch goes back to the client. Caching and eviction run through the Spring
 * proxy, so they take effect only when these methods are called on the injected bean, not from
 * inside this class.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.meta.dtos.LocationDTO;
import com.dortavik.meta.dtos.StateDTO;
import com.dortavik.zoom.billing.client.MetaStoreClient;
import com.dortavik.zoom.billing.service.MetaStoreService;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor(onConstructor = @__( {@Autowired}))
public class MetaStoreServiceImpl implements MetaStoreService {

  private final MetaStoreClient metaStoreClient;

  @Override
  @Cacheable(value = "locationNames.fetchAll", key = "{#location}")
  public List<LocationDTO> fetchAllLocations() {
    return metaStoreClient.fetchAllLocations().getResponse();
  }

  @Override
  @CacheEvict(value = "locationNames.fetchAll", allEntries = true)
  public void evictLocationCache() {
  }

  @Override
  @Cacheable(value = "stateData.fetchStateMap", key = "{#stateMap}")
  public Map<String, StateDTO> fetchStateMap() {
    // The false flag is passed straight to the client, and the unwrapped response map is the value
    // that gets cached.
    return metaStoreClient.getStateCodeToDetailsMap( false ).getResponse();
  }

  @Override
  @CacheEvict(value = "stateData.fetchStateMap", allEntries = true)
  public void evictStateCache() {
  }
}
