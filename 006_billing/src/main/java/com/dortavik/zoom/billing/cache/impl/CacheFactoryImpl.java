/*
 * Keeps billing reference data in named distributed maps handed out by CacheProvider and fills
 * them from the meta store, CMS and invoice service clients. Locations and the two state maps are
 * loaded at startup by init and re-synced by a five-minute soft refresh, or rebuilt through
 * refreshCache(true). Pincodes enter only through populatePincodeStateDetails, while policy flags
 * and contracts are loaded lazily on a miss and kept until they age out or their map is cleared.
 * Methods look maps up by name on each call, so clears and writes made anywhere through
 * CacheProvider are seen by the next lookup.
 */
package com.dortavik.zoom.billing.cache.impl;

import com.dortavik.cms.dtos.ClientContractDTO;
import com.dortavik.meta.dtos.LocationDTO;
import com.dortavik.meta.dtos.StateDTO;
import com.dortavik.zoom.billing.cache.CacheFactory;
import com.dortavik.zoom.billing.client.CmsServiceClient;
import com.dortavik.zoom.billing.client.InvoiceServiceClient;
import com.dortavik.zoom.billing.client.MetaStoreClient;
import com.dortavik.zoom.billing.pojo.ClientPolicyExclusionDTO;
import com.dortavik.zoom.billing.pojo.Pincode;
import com.dortavik.zoom.util.cache.service.CacheProvider;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.joda.time.DateTime;
import org.redisson.api.RMap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;

@Service
public class CacheFactoryImpl implements CacheFactory {

  private static final Logger log = LoggerFactory.getLogger(CacheFactoryImpl.class);

  public static final String CLIENT_POLICY_EXCLUSION = "clientPolicyExclusion";
  /**
   * Flag entries younger than 15 * 60 * 1000 = 900000 ms, fifteen minutes, are served from the
   * cache; older ones are fetched again.
   */
  public static final Long CLIENT_POLICY_EXCLUSION_CACHE_EXPIRY = 15 * 60 * 1000L;

  /**
   * Names under which CacheProvider hands out each distributed map; methods fetch maps by these
   * names on every call.
   */
  public static final String PINCODE_DETAILS = "pincodeDetails";

  public static final String CONTRACT_DETAILS = "contractDetails";

  public static final String LOCATION_DETAILS = "locationDetails";

  public static final String STATE_BY_ISO = "stateByIso";

  public static final String STATE_BY_CODE = "stateByCode";


  /**
   * Written by populatePincodeStateDetails with the map it fetched; pincode reads go through
   * fetchPincodeStateDetailsMap, which fetches the map by name instead.
   */
  private static Map<String, Pincode> pincodeStateDetailsMap;

  @Autowired
  private MetaStoreClient metaStoreClient;

  @Autowired
  private CmsServiceClient cmsServiceClient;

  @Autowired
  private InvoiceServiceClient invoiceServiceClient;

  @Autowired
  private CacheProvider cacheProvider;

  @PostConstruct
  public void init() {
    // Startup load takes the soft path, so maps whose sizes already match the remote data are left
    // as they are.
    init(false);
  }

  private void init(boolean hardRefresh) {
    final Map<String, LocationDTO> locationMap = cacheProvider.getDistributedMap(LOCATION_DETAILS);
    final Map<String, StateDTO> stateByIsoMap = cacheProvider.getDistributedMap(STATE_BY_ISO);
    final Map<String, StateDTO> stateByCodeMap = cacheProvider.getDistributedMap(STATE_BY_CODE);
    // All three remote fetches run before any map is modified, so an exception from a client
    // leaves every cache as it was.
    List<LocationDTO> newLocations = metaStoreClient.fetchAllLocations().getResponse();
    // The result of the true call fills the ISO-keyed map and the result of the false call fills
    // the code-keyed map.
    Map<String, StateDTO> newStateISO = metaStoreClient.getStateCodeToDetailsMap(true)
        .getResponse();
    Map<String, StateDTO> newStateDetails = metaStoreClient.getStateCodeToDetailsMap(false)
        .getResponse();
    if (hardRefresh) {
      // Each map is cleared before refilling, so until putAll completes readers of the shared map
      // see it empty or partial.
      locationMap.clear();
      locationMap.putAll(setLocationMap(newLocations));
      log.info("Location map hard refreshed!");
      stateByIsoMap.clear();
      stateByIsoMap.putAll(newStateISO);
      log.info("State ISO map hard refreshed!");
      stateByCodeMap.clear();
      stateByCodeMap.putAll(newStateDetails);
      log.info("State Code map hard refreshed!");
      // Policy flags are dropped so the next lookup for every client and service pair goes to the
      // invoice service; contract and pincode maps are not touched here.
      final Map<String, ClientPolicyExclusionDTO> policyExclusionFlagMap = cacheProvider.getDistributedMap(
          CLIENT_POLICY_EXCLUSION);
      policyExclusionFlagMap.clear();
      log.info("Client policy flag map hard refreshed!");
    } else {
      // Only a count mismatch triggers a resync: with 120 cached and 121 fetched locations the map
      // is synced, but if one code is swapped for another both counts stay 120 and the old entry
      // stays until a hard refresh.
      if (locationMap.size() != newLocations.size()) {
        triggerLocationCacheRefresh(locationMap, newLocations);
        log.info("Repopulated location cache to {} locations", locationMap.size());
      }
      if (stateByIsoMap.size() != newStateISO.size()) {
        triggerStateISOCacheRefresh(stateByIsoMap, newStateISO);
        log.info("Repopulated stateISO cache to {} states", stateByIsoMap.size());
      }
      if (stateByCodeMap.size() != newStateDetails.size()) {
        triggerStateDetailsCacheRefresh(stateByCodeMap, newStateDetails);
        log.info("Repopulated state detail cache to {} states", stateByCodeMap.size());
      }
    }
  }

  /**
   * Used on a lookup miss: upserts every fetched location and removes none, so codes dropped by
   * the meta store remain cached.
   */
  private void refreshLocations() {
    final Map<String, LocationDTO> locationMap = cacheProvider.getDistributedMap(LOCATION_DETAILS);
    List<LocationDTO> locationDTOS = metaStoreClient.fetchAllLocations().getResponse();
    locationDTOS
        .forEach(locationDTO -> {
          LocationDTO dto = locationMap.put(locationDTO.getCode(), locationDTO);
        });
  }

  /**
   * Syncs in place without clearing: keys absent from the fresh data are collected first and
   * removed after the loop, so the entry set is not changed while being iterated, then every fresh
   * entry is written over the cached one.
   */
  private void triggerStateDetailsCacheRefresh(Map<String, StateDTO> stateByCodeMap,
      Map<String, StateDTO> newStateDetails) {
    Set<String> keysToRemove = new HashSet<>();
    for (Entry<String, StateDTO> oldEntry : stateByCodeMap.entrySet()) {
      if (!newStateDetails.containsKey(oldEntry.getKey())) {
        keysToRemove.add(oldEntry.getKey());
      }
    }
    for (String keyToDelete : keysToRemove) {
      stateByCodeMap.remove(keyToDelete);
    }
    if (!keysToRemove.isEmpty()) {
      log.info("Removed stale entries from state details cache {}", keysToRemove);
    }
    for (Entry<String, StateDTO> newEntry : newStateDetails.entrySet()) {
      stateByCodeMap.remove(newEntry.getKey());
      stateByCodeMap.put(newEntry.getKey(), newEntry.getValue());
    }
  }

  /**
   * Same two-pass in-place sync as the state-code map, applied to the ISO-keyed map.
   */
  private void triggerStateISOCacheRefresh(Map<String, StateDTO> stateByIsoMap,
      Map<String, StateDTO> newStateISO) {
    Set<String> keysToRemove = new HashSet<>();
    for (Entry<String, StateDTO> oldEntry : stateByIsoMap.entrySet()) {
      if (!newStateISO.containsKey(oldEntry.getKey())) {
        keysToRemove.add(oldEntry.getKey());
      }
    }
    for (String keyToDelete : keysToRemove) {
      stateByIsoMap.remove(keyToDelete);
    }
    if (!keysToRemove.isEmpty()) {
      log.info("Removed stale entries from state ISO cache {}", keysToRemove);
    }
    for (Entry<String, StateDTO> newEntry : newStateISO.entrySet()) {
      stateByIsoMap.remove(newEntry.getKey());
      stateByIsoMap.put(newEntry.getKey(), newEntry.getValue());
    }
  }

  private void triggerLocationCacheRefresh(Map<String, LocationDTO> locationMap,
      List<LocationDTO> newLocations) {
    // Collectors.toMap throws IllegalStateException if two locations share a code, which aborts
    // this soft refresh before the cache is touched.
    Map<String, LocationDTO> newLocationsMap = newLocations.stream()
        .collect(Collectors.toMap(LocationDTO::getCode, Function.identity()));
    Set<String> keysToRemove = new HashSet<>();
    for (Entry<String, LocationDTO> oldEntry : locationMap.entrySet()) {
      if (!newLocationsMap.containsKey(oldEntry.getKey())) {
        keysToRemove.add(oldEntry.getKey());
      }
    }
    for (String keyToDelete : keysToRemove) {
      locationMap.remove(keyToDelete);
    }
    if (!keysToRemove.isEmpty()) {
      log.info("Removed stale entries from locations cache {}", keysToRemove);
    }
    for (Entry<String, LocationDTO> newEntry : newLocationsMap.entrySet()) {
      locationMap.remove(newEntry.getKey());
      locationMap.put(newEntry.getKey(), newEntry.getValue());
    }
  }

  /**
   * Also throws IllegalStateException on duplicate codes; on the hard path that happens after
   * locationMap was already cleared, leaving it empty.
   */
  private Map<String, LocationDTO> setLocationMap(List<LocationDTO> locationDtos) {
    return locationDtos.stream()
        .collect(Collectors.toMap(LocationDTO::getCode, Function.identity()));
  }

  @Override
  public Pincode populatePincodeStateDetails(Pincode pincode) {
    log.info("Adding pincode: {} to cache", pincode.getPincode());
    // Any exception while storing is logged with its message only and swallowed; the same pincode
    // object is returned either way, so callers cannot tell whether it was cached.
    try {
      pincodeStateDetailsMap = cacheProvider.getDistributedMap(PINCODE_DETAILS);
      pincodeStateDetailsMap.put(pincode.getPincode(), pincode);
      log.info("Added pincode: {} to cache", pincode.getPincode());
    } catch (Exception e) {
      log.error("Failed to populate pincode state details: {}", e.getMessage());
    }
    return pincode;
  }

  @Override
  public Map<String, LocationDTO> fetchLocationMap() {
    return cacheProvider.getDistributedMap(LOCATION_DETAILS);
  }

  private Optional<LocationDTO> getLocationByCode(String locationCode) {
    // On a miss all locations are fetched and upserted, then the map is read again; a code the
    // meta store does not know costs a full fetch on every call and yields an empty Optional.
    if(!cacheProvider.getDistributedMap(LOCATION_DETAILS).containsKey(locationCode)) {
      refreshLocations();
    }
    final Map<String, LocationDTO> locationDTOMap = cacheProvider.getDistributedMap(LOCATION_DETAILS);
    return Optional.ofNullable(locationDTOMap.get(locationCode));
  }

  @Override
  public Optional<String> getCityName(String locationCode) {
    // Empty when the code is unknown or the location has no city, since Optional.map turns a null
    // city into empty.
    return getLocationByCode(locationCode).map(LocationDTO::getCity);
  }

  @Override
  public Map<String, StateDTO> fetchStateByIsoMap() {
    return cacheProvider.getDistributedMap(STATE_BY_ISO);
  }

  @Override
  public Map<String, StateDTO> fetchStateByCodeMap() {
    return cacheProvider.getDistributedMap(STATE_BY_CODE);
  }

  @Override
  public void refreshCache(boolean hardRefresh) {
    // Soft refresh resyncs only maps whose size changed; hard refresh rebuilds all three and drops
    // every policy flag.
    init(hardRefresh);
  }

  @Override
  public void refreshPincodeCache() {
    final Map<String, Pincode> pincodeMap = cacheProvider.getDistributedMap(PINCODE_DETAILS);
    // Only clears; entries come back one at a time through populatePincodeStateDetails.
    pincodeMap.clear();
  }

  @Override
  public Boolean getClientPolicyExcluded(String clientCode, String serviceType) {
    final Map<String, ClientPolicyExclusionDTO> policyExclusionFlagMap = cacheProvider.getDistributedMap(
        CLIENT_POLICY_EXCLUSION);
    // Key is the plain concatenation, e.g. client C1 with service EXP gives C1EXP.
    String key = getClientServiceKey(clientCode, serviceType);
    // Example: an entry stamped 600000 ms ago is younger than 900000 and returned; one stamped
    // 1200000 ms ago is fetched again and restamped with the current time.
    if (policyExclusionFlagMap.containsKey(key) && ((DateTime.now().getMillis() - policyExclusionFlagMap.get(
        key).getUpdatedAt()) < CLIENT_POLICY_EXCLUSION_CACHE_EXPIRY))
      return policyExclusionFlagMap.get(key).getValue();
    else {
      // If this call throws, nothing is cached and the exception reaches the caller.
      Boolean flag = invoiceServiceClient
          .getClientPolicyExcluded(serviceType, clientCode).getResponse();
      policyExclusionFlagMap
          .put(key, new ClientPolicyExclusionDTO(flag, DateTime.now().getMillis()));
      return flag;
    }
  }

  private String getClientServiceKey(String clientCode, String serviceType) {
    return clientCode + serviceType;
  }

  @Override
  public Map<String, Pincode> fetchPincodeStateDetailsMap() {
    return cacheProvider.getDistributedMap(PINCODE_DETAILS);
  }

  /**
   * fixedDelay counts from the end of the previous run, so soft refreshes start at least 300000
   * ms, five minutes, apart.
   */
  @Scheduled(fixedDelay = 300000)
  public void scheduleCacheRefresh() {
    refreshCache(false);
  }

  @Scheduled(fixedDelay = 1800000)
  public void clearContractCache() {
    final Map<String, ClientContractDTO> clientContractDTOMap = cacheProvider.getDistributedMap(CONTRACT_DETAILS);
    clientContractDTOMap.clear();
  }

  @Override
  public ClientContractDTO getContractDTOByCode(String contractCode) {
    final RMap<String, ClientContractDTO> clientContractDTORMap = cacheProvider.getDistributedMap(CONTRACT_DETAILS);
    if(clientContractDTORMap.containsKey(contractCode)) {
      return clientContractDTORMap.get(contractCode);
    }
    // On a miss the CMS response is stored under the code, so later calls for it skip the remote
    // call until the next clear.
    ClientContractDTO contractDTO = cmsServiceClient.getContractByCode(contractCode).getResponse();
    clientContractDTORMap.put(contractCode, contractDTO);
    return contractDTO;
  }
}
