package com.dortavik.zoom.billing.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dortavik.zoom.billing.cache.CacheFactory;
import com.dortavik.zoom.billing.cache.impl.CacheFactoryImpl;
import com.dortavik.zoom.util.cache.service.CacheProvider;

import java.util.Optional;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The periodic refresh takes a location the meta-store gained into the shared cache, and the
 * contract cache is emptied on its schedule; a location the meta-store lacks has no city.
 */
public class ReferenceCachesJobTest extends BookJobsSupport {

  @Autowired
  private CacheFactoryImpl cacheFactoryImpl;

  @Autowired
  private CacheFactory cacheFactory;

  @Autowired
  private CacheProvider cacheProvider;

  @Test
  public void refreshTakesNewLocationsAndContractCacheIsCleared() throws Exception {
    // The refresh is called directly, so the test does not wait for the schedule to pick up the
    // new location J39B1.
    seed("/meta/location", map("code", "J39B1", "name", "J39B1", "city", "Pune"));
    cacheFactoryImpl.scheduleCacheRefresh();
    assertTrue(cacheFactory.fetchLocationMap().containsKey("J39B1"));
    assertEquals(Optional.of("Pune"), cacheFactory.getCityName("J39B1"));

    // Looking the contract up through the factory is what puts J39A-CT into the distributed
    // CONTRACT_DETAILS map checked next.
    seedContract("J39A", "J39A-CT", "J39A-LN", "12");
    assertEquals("J39A", cacheFactory.getContractDTOByCode("J39A-CT").getClientCode());
    assertTrue(cacheProvider.getDistributedMap(CacheFactoryImpl.CONTRACT_DETAILS).containsKey("J39A-CT"));
    cacheFactoryImpl.clearContractCache();
    assertFalse(cacheProvider.getDistributedMap(CacheFactoryImpl.CONTRACT_DETAILS).containsKey("J39A-CT"));
  }

  @Test
  public void unknownLocationHasNoCity() {
    // J39-NOWHERE is never seeded, and the result is Optional.empty() rather than null.
    assertEquals(Optional.empty(), cacheFactory.getCityName("J39-NOWHERE"));
  }
}
