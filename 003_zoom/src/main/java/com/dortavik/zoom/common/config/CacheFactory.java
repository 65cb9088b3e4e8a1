/*
 * Loads location and administrative-entity data from Neo4j into four in-memory maps once, when
 * Spring initializes the bean. It clears the Neo4j session before the loads, so the queries do not
 * reuse objects the session already holds. Other beans then read the data by id or take whole
 * maps. After startup, only the location map changes, through updateLocation. The maps are plain
 * HashMaps returned as they are, so callers share, and can change, the same instances.
 */
package com.dortavik.zoom.common.config;

import com.dortavik.zoom.common.model.neo4j.AdministrativeEntity;
import com.dortavik.zoom.common.model.neo4j.Location;
import com.dortavik.zoom.common.repository.neo4j.AdministrativeEntityRepository;
import com.dortavik.zoom.common.repository.neo4j.LocationRepositoryV2;
import com.dortavik.zoom.util.commons.exception.ZoomException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.context.annotation.Configuration;
import org.springframework.stereotype.Component;

@Slf4j
@Configuration
@EnableCaching
@Component
public class CacheFactory {

  /**
   * Location id to Location, filled from every location the repository returns.
   */
  private final Map<Long, Location> locationMap = new HashMap<>();
  /**
   * Location id to cluster, keeping the first cluster row the query returns for each location.
   */
  private final Map<Long, AdministrativeEntity> locationIdToClusterMap = new HashMap<>();
  /**
   * Location id to the id of the location it reports to, keeping the first row per location.
   */
  private final Map<Long, Long> locationIdToParentIdMap = new HashMap<>();
  /**
   * Administrative entity id to entity, filled from findAll.
   */
  private final Map<Long, AdministrativeEntity> administrativeEntityMap = new HashMap<>();

  @Autowired
  private LocationRepositoryV2 locationRepo;

  @Autowired
  private AdministrativeEntityRepository administrativeEntityRepository;

  @Autowired
  private ZoomNeo4jConfig zoomNeo4jConfig;

  @PostConstruct
  public void fillMaps() {
    try {
      // Any failure while clearing is rethrown as ZoomException, so the bean does not initialize
      // and no map is filled.
      zoomNeo4jConfig.getSession().clear();
    } catch (Exception e) {
      throw new ZoomException("Unable to refresh neo4j session");
    }
    Iterable<Location> locations = locationRepo.findAll();
    for (Location l : locations) {
      locationMap.put(l.getId(), l);
    }

    List<Map<String, Object>> idToClusterListMaps = administrativeEntityRepository
        .getLocationIdToClusterMap();
    // Duplicate location ids are resolved here: for rows (7, A) and then (7, B), only A is kept,
    // before the result is merged into the field.
    Map<Long, AdministrativeEntity> locationIdToClusterMapTemp = new HashMap<>();
    for (Map<String, Object> map : idToClusterListMaps) {
      // IDs come back as Integer or Long, depending on the driver.
      Long locationId = ((Number) map.get("locId")).longValue();
      AdministrativeEntity cluster = (AdministrativeEntity) map.get("cluster");
      if (!locationIdToClusterMapTemp.containsKey(locationId)) {
        locationIdToClusterMapTemp.put(locationId, cluster);
      }
    }
    locationIdToClusterMap.putAll(locationIdToClusterMapTemp);

    List<Map<String, Object>> idToParentIdObjectList = locationRepo.getIdToParentIdMap();
    Map<Long, Long> idToParentIdMap = new HashMap<>();
    for (Map<String, Object> map: idToParentIdObjectList) {
      // Both columns must be non-null numbers; going through Number accepts either Integer or Long
      // values.
      Long locationId= ((Number) map.get("locationId")).longValue();
      Long reportsToLocationId = ((Number) map.get("reportsToLocationId")).longValue();
      // First row wins, so a location listed under two parents keeps the parent from the earlier
      // row.
      if (!idToParentIdMap.containsKey(locationId)) {
        idToParentIdMap.put(locationId, reportsToLocationId);
      }
    }
    locationIdToParentIdMap.putAll(idToParentIdMap);

    Iterable<AdministrativeEntity> administrativeEntityList = administrativeEntityRepository
        .findAll();
    for (AdministrativeEntity ae : administrativeEntityList) {
      administrativeEntityMap.put(ae.getId(), ae);
    }
  }

  public Map<Long, Location> getLocationMap() {
    return locationMap;
  }

  public Location getLocationById(Long id) {
    return locationMap.get(id);
  }

  public Location updateLocation(Location loc) {
    // Replaces only the in-memory copy and returns the previous Location for that id, or null if
    // there was none; nothing is written to Neo4j.
    return locationMap.put(loc.getId(), loc);
  }

  public Map<Long, AdministrativeEntity> getLocationIdToClusterMap() {
    return locationIdToClusterMap;
  }

  public AdministrativeEntity getClusterByLocationId(Long id) {
    // Returns null for a location id that had no cluster row at startup.
    return locationIdToClusterMap.get(id);
  }

  public Map<Long, Long> getLocationIdToParentIdMap() {
    return locationIdToParentIdMap;
  }

  public Long getParentIdByLocationId(Long id) {
    // Returns null for a location with no parent row.
    return locationIdToParentIdMap.get(id);
  }

  public Map<Long, AdministrativeEntity> getAdministrativeEntityMap() {
    return administrativeEntityMap;
  }

  public AdministrativeEntity getAdministrativeEntityById(Long id) {
    // Returns null for an id not present when the maps were filled.
    return administrativeEntityMap.get(id);
  }

}
