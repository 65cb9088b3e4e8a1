/*
 * Checks that CacheFactory loads the location graph into memory when the Spring context starts.
 * The Graph initializer runs before any bean is created and writes two Location nodes and one
 * AdministrativeEntity node into a new embedded Neo4j store. It then shuts that store down and
 * points zoom.neo4j.uri at it, so the beans of ZoomNeo4jConfig and CacheFactory read that graph.
 * The tests check the cached maps and a save through LocationRepositoryV2.
 */
package com.dortavik.zoom.common.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dortavik.zoom.common.model.neo4j.Location;
import com.dortavik.zoom.common.repository.neo4j.LocationRepositoryV2;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.neo4j.graphdb.GraphDatabaseService;
import org.neo4j.graphdb.factory.GraphDatabaseFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContextInitializer;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.core.env.MapPropertySource;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * The location graph is loaded into memory when the context starts: an embedded Neo4j store,
 * written before start, is read through ZoomNeo4jConfig's session and the Neo4j repositories.
 */
@RunWith(SpringRunner.class)
@ContextConfiguration(classes = CacheFactoryTest.Host.class,
    initializers = CacheFactoryTest.Graph.class)
public class CacheFactoryTest {

  /**
   * Imports just the three configurations under test instead of ServicesTestConfig, so
   * HostInitializer does not run for this context.
   */
  @Configuration
  @Import({ZoomNeo4jConfig.class, CacheFactory.class, ZoomBackendCacheConfig.class})
  static class Host {
  }

  /** Writes a small graph into a new embedded store and points zoom.neo4j.uri at it. */
  static class Graph implements ApplicationContextInitializer<ConfigurableApplicationContext> {

    @Override
    public void initialize(ConfigurableApplicationContext context) {
      try {
        // Neo4j locks the parent of the database directory, so each store gets its own parent
        File store = new File(Files.createTempDirectory("zoom-neo4j").toFile(), "graph.db");
        GraphDatabaseService db = new GraphDatabaseFactory().newEmbeddedDatabase(store);
        // BLR-1 reports to BLR-HUB, and BLR-HUB is part of the cluster SOUTH. close releases the
        // query result before the store is shut down.
        db.execute("CREATE (hub:Location {code:'BLR-HUB', name:'Bengaluru hub'}), "
            + "(branch:Location {code:'BLR-1', name:'Whitefield'}), "
            + "(south:AdministrativeEntity {code:'SOUTH', name:'South', location_type:'CLUSTER'}), "
            + "(branch)-[:REPORTS]->(hub), (hub)-[:PARTOF]->(south)").close();
        // Shutting the embedded database down frees the store so the context can open it again
        // through the URI.
        db.shutdown();
        // addFirst puts this source ahead of all others, so its zoom.neo4j.uri wins over any other
        // value.
        context.getEnvironment().getPropertySources().addFirst(new MapPropertySource("neo4j",
            Collections.singletonMap("zoom.neo4j.uri", store.toURI().toString())));
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    }
  }

  @Autowired
  private CacheFactory cacheFactory;

  @Autowired
  private LocationRepositoryV2 locationRepository;

  @Test
  public void locationsParentsAndClustersAreCachedAtStart() {
    // The test expects two entries, one for each Location node; the AdministrativeEntity is held
    // in its own map, checked at the end.
    assertEquals(2, cacheFactory.getLocationMap().size());
    Long branchId = cacheFactory.getLocationMap().values().stream()
        .filter(location -> "BLR-1".equals(location.getCode())).findFirst().get().getId();
    Long hubId = cacheFactory.getParentIdByLocationId(branchId);

    assertEquals("BLR-HUB", cacheFactory.getLocationById(hubId).getCode());
    // BLR-1 has no PARTOF edge of its own, and the test expects it to get SOUTH through its parent
    // BLR-HUB.
    assertEquals("SOUTH", cacheFactory.getClusterByLocationId(branchId).getCode());
    assertEquals("SOUTH", cacheFactory.getClusterByLocationId(hubId).getCode());
    assertEquals(1, cacheFactory.getAdministrativeEntityMap().size());
  }

  @Test
  public void aLocationWithItsTimesUnsetIsSaved() {
    Location location = new Location();
    location.setCode("BLR-2");
    locationRepository.save(location);

    // Only the code is set, so the dropoff cutoff time is saved unset and must read back as null.
    assertNull(locationRepository.findByCode("BLR-2").getDropoffCutoffTime());
  }
}
