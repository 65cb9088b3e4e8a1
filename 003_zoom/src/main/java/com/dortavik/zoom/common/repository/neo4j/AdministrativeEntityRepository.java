/*
 * Spring Data Neo4j repository whose Cypher queries read AdministrativeEntity nodes by internal
 * id, code, type and active flag, and climb REPORTS and PARTOF edges from Location nodes up to
 * CLUSTER or REGION entities. It also adds and removes PARTOF edges between nodes matched by code,
 * and lists the ids of active locations below given entities. Parameters bind by position: {0} is
 * the first method argument and {1} the second. Queries that return several columns give one map
 * per row, keyed by the RETURN aliases.
 */
package com.dortavik.zoom.common.repository.neo4j;

import com.dortavik.zoom.common.model.neo4j.AdministrativeEntity;

import java.util.List;
import java.util.Map;

import org.springframework.data.neo4j.annotation.Query;
import org.springframework.data.neo4j.repository.Neo4jRepository;

public interface AdministrativeEntityRepository extends Neo4jRepository<AdministrativeEntity, Long> {

    /**
     * The pattern has no label, so the internal id alone picks the node, whatever its label.
     */
    @Query("MATCH (n) where ID(n) = {0} RETURN n")
    AdministrativeEntity findById(Integer id);

    @Query("MATCH (n:AdministrativeEntity{code:{0}}) RETURN n")
    AdministrativeEntity findByCode(String code);

    @Query("MATCH (n:AdministrativeEntity) WHERE n.code in {0} RETURN n")
    List<AdministrativeEntity> findByCodeIn(List<String> codes);

    @Query("MATCH (n:AdministrativeEntity{location_type:{0}}) RETURN n")
    List<AdministrativeEntity> findByType(String type);

    @Query("MATCH (n:AdministrativeEntity{is_active:{0}}) RETURN n")
    List<AdministrativeEntity> findByIsActive(Boolean isActive);

    @Query("MATCH (n:AdministrativeEntity) WHERE ID(n) in {0} RETURN n")
    List<AdministrativeEntity> findByIdIn(List<Long> ids);

    /**
     * shortestPath runs once for each reachable cluster, and ORDER BY length LIMIT 1 keeps the
     * nearest. For example, a location PARTOF cluster A (one hop) that also reaches cluster B in
     * three hops returns A.
     */
    @Query("MATCH p=shortestPath((n:Location)-[:REPORTS|PARTOF*]->(q:AdministrativeEntity{location_type:'CLUSTER'})) "
        + "where ID(n)={0} "
        + "RETURN q ORDER BY length(p) LIMIT 1")
    AdministrativeEntity findParentCluster(Long locationId);

    @Query("MATCH p=shortestPath((n:Location)-[:REPORTS|PARTOF*]->(q:AdministrativeEntity{location_type:'REGION'})) "
        + "where ID(n)={0} "
        + "RETURN q ORDER BY length(p) LIMIT 1")
    AdministrativeEntity findParentRegion(Long locationId);

    /**
     * The first MATCH picks each node n on a REPORTS/PARTOF chain that starts at, or ends at, a
     * given id. The second MATCH keeps only those n that have a direct child m. Rows group by loc,
     * so each such n yields one row with its distinct child codes. Codes of nodes without the
     * Location label get the '(Admin Location)' suffix.
     */
    @Query("match (n)-[:REPORTS|PARTOF*]->(p) where ID(n) in {0} or ID(p) in {0} " +
        " MATCH (m)-[r:REPORTS|PARTOF]->(n) " +
        " return " +
        "\tCase when n:Location then n.code else n.code+'(Admin Location)' end  as loc, " +
        "collect(distinct case when m:Location then m.code else m.code+'(Admin Location)' end ) as children")
    List<Map<String, Object>> findLocationTree(List<Long> ids);


    @Query("MATCH (n:AdministrativeEntity)-[r:REPORTS]->(m:AdministrativeEntity) WHERE ID(n) = {0} RETURN m.code")
    String getParentCode(Long id);

    /**
     * Deletes every PARTOF edge that points into the node with this code, and returns the code
     * once per deleted edge.
     */
    @Query("MATCH (n)-[r:PARTOF]->(m{code:{0}}) DELETE r RETURN m.code")
    List<String> removeAllPartOf(String code);

    /**
     * The edge runs from the partOfCode node to the code node, so the second argument becomes part
     * of the first. CREATE adds a new edge on every call, even when the same edge already exists.
     * If either code matches nothing, no row is returned.
     */
    @Query("MATCH (n{code:{0}}),(m{code:{1}}) CREATE (m)-[r:PARTOF]->(n)  RETURN m.code")
    String addPartOf(String code, String partOfCode);

    /**
     * The arguments are in the reverse order of the pattern: childCode names the tail of the edge
     * and code names the head.
     */
    @Query("MATCH (n{code:{1}})-[r:PARTOF]->(m{code:{0}}) DELETE r RETURN m.code")
    String removePartOf(String code, String childCode);

    /**
     * The path may go through any number of REPORTS or PARTOF hops. There is no DISTINCT, so a
     * location reached by two paths appears twice.
     */
    @Query("MATCH (n:Location{location_status:'ACTIVE'} )-[:REPORTS|PARTOF*]->(p:AdministrativeEntity) " +
            "WHERE ID(p) in {0} " +
            "RETURN ID(n)")
    List<Long> getActiveLocationIdsPartOf(List<Long> ids);

    @Query("MATCH (n:Location{location_status:'ACTIVE'} )-[:REPORTS|PARTOF*]->(p:AdministrativeEntity) " +
            "WHERE ID(p) in {0} " + "AND n.organization_id in {1} " +
            "RETURN ID(n)")
    List<Long> getActiveLocationIdsPartOfAndOrganizationIdIn(List<Long> ids , List<Long> organizationIds);

    @Query("match (p:AdministrativeEntity)-[:REPORTS]->(n:AdministrativeEntity) where n.code={0} return p;")
    List<AdministrativeEntity> findByReportingCode(String code);

    /**
     * Gives one row for each location and each cluster it reaches, ordered by path length, so rows
     * for nearer clusters come first.
     */
    @Query("MATCH p=shortestPath((n:Location)-[:REPORTS|PARTOF*]->(q:AdministrativeEntity{location_type:'CLUSTER'})) "
            + "RETURN ID(n) as locId, q as cluster order by length(p)")
    List<Map<String, Object>> getLocationIdToClusterMap();

    @Query("MATCH (n:AdministrativeEntity)-[:REPORTS]->(q:AdministrativeEntity) " +
            "RETURN ID(n) as aeId, ID(q) as parentId")
    List<Map<String, Object>> getIdToParentIdMap();

}
