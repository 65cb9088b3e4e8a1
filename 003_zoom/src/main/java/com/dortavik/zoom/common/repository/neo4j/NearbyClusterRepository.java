/*
 * Spring Data Neo4j repository for IS_NEARBY relationships between AdministrativeEntity nodes
 * whose location_type is CLUSTER. Every query requires both ends to be such clusters; otherwise
 * nothing matches. Edges are created with a direction, but findNearbyClusters reads them both
 * ways, while findByClusterIdAndNearbyClusterId reads only one way.
 */
package com.dortavik.zoom.common.repository.neo4j;

import com.dortavik.zoom.common.model.neo4j.AdministrativeEntity;
import com.dortavik.zoom.common.model.neo4j.NearbyCluster;

import java.util.Set;

import org.springframework.data.neo4j.annotation.Query;
import org.springframework.data.neo4j.repository.Neo4jRepository;

public interface NearbyClusterRepository extends Neo4jRepository<NearbyCluster, Long> {

    /**
     * CREATE does not look for an existing edge, so calling it twice with the same ids adds two
     * IS_NEARBY edges.
     */
    @Query("MATCH (n:AdministrativeEntity{location_type:'CLUSTER'}),(m:AdministrativeEntity{location_type:'CLUSTER'}) "
        + "WHERE ID(n)={0} AND ID(m)={1} "
        + "CREATE (n)-[r:IS_NEARBY]->(m)  "
        + "RETURN r")
    NearbyCluster addNearbyCluster(Long clusterId, Long nearbyClusterId);

    /**
     * The id is the relationship's internal id, not a cluster id, as returned from
     * addNearbyCluster or findByClusterIdAndNearbyClusterId.
     */
    @Query("MATCH (n:AdministrativeEntity{location_type:'CLUSTER'})-[r:IS_NEARBY]->(m:AdministrativeEntity{location_type:'CLUSTER'}) "
        + "WHERE ID(r)={0} "
        + "DELETE r")
    void removeNearbyCluster(Long relationshipId);

    /**
     * The pattern is undirected and returns m. When n holds clusterId, the cluster itself is
     * not included. The Set merges repeats.
     */
    @Query("MATCH (n:AdministrativeEntity{location_type:'CLUSTER'})-[r:IS_NEARBY]-(m:AdministrativeEntity{location_type:'CLUSTER'}) "
        + "where ID(n)={0} "
        + "RETURN m")
    Set<AdministrativeEntity> findNearbyClusters(Long clusterId);

    /**
     * Matches only the direction used at creation: an edge added with (a, b) is found for (a, b)
     * but not for (b, a).
     */
    @Query("MATCH (n:AdministrativeEntity{location_type:'CLUSTER'})-[r:IS_NEARBY]->(m:AdministrativeEntity{location_type:'CLUSTER'}) "
        + "where ID(n)={0} AND ID(m)={1} "
        + "RETURN r")
    NearbyCluster findByClusterIdAndNearbyClusterId(Long clusterId, Long nearbyClusterId);

}
