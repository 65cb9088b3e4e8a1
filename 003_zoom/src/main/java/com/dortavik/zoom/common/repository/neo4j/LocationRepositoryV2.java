/*
 * Spring Data Neo4j repository for Location nodes, built only from Cypher queries. They look up
 * locations by id, code and status, and create or delete REPORTS edges between nodes matched by
 * code. They read direct children, parents and whole subtrees over REPORTS, and some queries also
 * follow PARTOF. Other queries find the processing centre a location reports to, rank CONNECTS
 * routes of one to five hops by transit plus processing time, and list locations under the same
 * administrative entity. Multi-column results come back as maps keyed by the RETURN aliases.
 */
package com.dortavik.zoom.common.repository.neo4j;

import com.dortavik.zoom.common.model.neo4j.Location;

import java.util.List;
import java.util.Map;

import org.springframework.data.neo4j.annotation.Query;
import org.springframework.data.neo4j.repository.Neo4jRepository;

public interface LocationRepositoryV2 extends Neo4jRepository<Location, Long> {

    @Query("MATCH (n:Location) WHERE ID(n) in {0} RETURN n")
    List<Location> findByIdIn(List<Long> ids);

    @Query("MATCH (n:Location) WHERE ID(n) = {0}  RETURN n")
    Location findOneById(Long id);

    @Query("MATCH (n:Location {code:{0}}) RETURN n")
    Location findByCode(String code);

    /**
     * Both patterns are unlabeled, so any node with the given code can take part. CREATE adds
     * another edge on every call.
     */
    @Query("MATCH (n{code:{0}}),(m{code:{1}}) CREATE (n)-[r:REPORTS]->(m)  RETURN n")
    Location addReportsTo(String code, String reportsToCode);

    /**
     * Removes every outgoing REPORTS edge of the node, whatever the node at the other end.
     */
    @Query("MATCH (n{code:{0}})-[r:REPORTS]->(m) DELETE r RETURN n")
    Location removeReportsTo(String code);

    @Query("MATCH (n:Location {location_status:{0}}) RETURN n")
    List<Location> findByStatus(String status);

    /**
     * Follows only one hop, and only REPORTS, so PARTOF members are left out.
     */
    @Query("MATCH (n:Location{location_status:'ACTIVE'})-[r:REPORTS]->(m) WHERE ID(m) = {0} RETURN ID(n)")
    List<Long> getActiveChildren(Long parentId);

    /**
     * Unlike getActiveChildren, this also counts PARTOF edges and ignores location_status.
     */
    @Query("MATCH (n:Location)-[r:REPORTS|PARTOF]->(m) WHERE ID(m) = {0} RETURN ID(n)")
    List<Long> getChildrenIncludingInActive(Long parentId);

    @Deprecated
    @Query("MATCH (n:Location)-[r:REPORTS]->(m:Location) WHERE ID(n) = {0} RETURN ID(m)")
    Long getParent(Long id);

    @Query("MATCH (n:Location)-[r:REPORTS]->(m:Location) RETURN ID(n) as locationId, ID(m) as reportsToLocationId")
    List<Map<String, Object>> getIdToParentIdMap();

    /**
     * Returns the reporting node n itself, one row per REPORTS edge to a Location. The parent is
     * not part of the result.
     */
    @Query("MATCH (n:Location)-[r:REPORTS]->(m:Location) RETURN n")
    List<Map<String, Object>> getIdToParentLocationMap();


    @Deprecated
    @Query("MATCH (n:Location)-[r:REPORTS]->(m) WHERE ID(n) = {0} RETURN m.code")
    String getParentCode(Long id);

    @Query("MATCH (n:Location)-[r:REPORTS]->(m:Location) WHERE ID(n) IN {0} RETURN ID(n) as locationId, m.code as reportsToLocationCode")
    List<Map<String, Object>> getIdToParentCodeMap(List<Long> ids);

    /**
     * Follows only REPORTS edges and needs a Location root. The variable-length pattern needs at
     * least one hop, so the root itself is not returned.
     */
    @Query("MATCH (n:Location{location_status:'ACTIVE'} )-[:REPORTS*]->(p:Location) WHERE ID(p) = {0} RETURN ID(n)")
    List<Long> getActiveSubTreeNodes(Long id);

    /**
     * Also follows PARTOF, and the root may have any label, so an administrative entity id works
     * here.
     */
    @Query("MATCH (n:Location{location_status:'ACTIVE'} )-[:REPORTS|PARTOF*]->(p) WHERE ID(p) = {0} RETURN ID(n)")
    List<Long> getActiveSubTreeChildrenIds(Long id);

    /**
     * Climbs REPORTS edges any number of hops up to a node of type PROCESSING_CENTER. The start
     * node is never its own result.
     */
    @Query("MATCH (n:Location)-[:REPORTS*]->(p:Location{location_type:'PROCESSING_CENTER'}) WHERE ID(n) = {0} RETURN p")
    Location getReportingPc(Long id);

    @Query("MATCH (n:Location)-[:REPORTS*]->(p:Location{location_type:'PROCESSING_CENTER'}) " +
            "WHERE ID(n) IN {0} RETURN ID(n) as locationId, p.code as reportsToPcCode")
    List<Map<String, Object>> getIdToReportingPcCodeMap(List<Long> ids);

    @Query("MATCH (n:Location)-[:REPORTS*]->(p:Location{location_type:'PROCESSING_CENTER'}) " +
            "WHERE ID(n) IN {0} RETURN ID(n) as locationId, ID(p) as reportsToPcId")
    List<Map<String, Object>> getIdToReportingPcIdMap(List<Long> ids);

    /**
     * Gives one row per REPORTS target, holding the ids of its direct reporters. Nodes that
     * nothing reports to have no row.
     */
    @Query("MATCH (m)-[r:REPORTS]->(n) "
        +" return ID(n) as loc, collect(ID(m)) as children")
    List<Map<String, Object>> findLocationTree();

    /*
    return the list of nodes and corresponding relations in order
     */
    @Query("MATCH p=(startNode:Location)-[rels:CONNECTS*1..5]->(endNode:Location) WHERE ID(startNode) = {0} AND ID(endNode)={1} WITH p ," +
        "  reduce(tat=0, r in rels |tat+toInt(r.tat)) AS totalTat," +
        " reduce(time=0, t in nodes(p) | time+toInt(t.arrival_processing_time)+toInt(t.dispatch_processing_time)) as totalProcessing" +
        " RETURN " +
        " extract(n in nodes(p) | n.code) as nodes,"+
        "extract(n in nodes(p) | ID(n)) as locationIds," +
        " extract(n in nodes(p) | n.arrival_processing_time) as arrivalProcessingTime,"+
        "extract(n in nodes(p) | n.dispatch_processing_time) as dispatchProcessingTime,"+
        " extract(h in relationships(p) | toInt(h.tat)) as tats, totalProcessing,"+
        "totalTat AS totalRunningTime, totalTat+totalProcessing AS totalTime ORDER BY totalTat+totalProcessing LIMIT {2}")
    List<Map<String, List<Object>>>  findPathBetween(Long startId, Long endId, int limit);

    /**
     * For each entity of the given type reachable from the location, returns every node below it
     * whose type is in the four-item list. The location itself is included when its own type is
     * listed. A node reached by several paths appears once per path.
     */
    @Query("MATCH p=shortestPath((n:Location)-[:REPORTS|PARTOF*]->(q:AdministrativeEntity{location_type:{1}})) "
        + "MATCH (q)<-[:REPORTS|PARTOF*]-(s) "
        + "where ID(n)={0} AND s.location_type in ['BP_TERMINAL','PROCESSING_CENTER','BRANCH','BF_TERMINAL'] "
        + "RETURN s;")
    List<Location> getAllAdministrativeEntitySiblingsOfLocation(Long locationId, String locationType);

    /**
     * An entity counts only if some Location reaches it through PARTOF edges alone. Results are
     * then filtered to ACTIVE nodes and made DISTINCT, with no type filter.
     */
    @Query("MATCH ((n:Location)-[r:PARTOF*]->(q:AdministrativeEntity{location_type:{1}})) where q.code IN {0} "
            + "MATCH(q)<-[:REPORTS|PARTOF*]-(s) where s.location_status = 'ACTIVE' "
            + "RETURN DISTINCT(ID(s));")
    List<Long> getAllAdministrativeEntitySiblingsOfLocationCode(List<String> codes, String locationType);

    /**
     * Same as getAllAdministrativeEntitySiblingsOfLocation, but also requires organization_id to
     * be in the list. The argument order is location id, organization ids, then type.
     */
    @Query("MATCH p=shortestPath((n:Location)-[:REPORTS|PARTOF*]->(q:AdministrativeEntity{location_type:{2}})) "
            + "MATCH (q)<-[:REPORTS|PARTOF*]-(s) "
            + "where ID(n)={0} AND s.location_type in ['BP_TERMINAL','PROCESSING_CENTER','BRANCH','BF_TERMINAL'] "
            + "AND s.organization_id in {1} " + "RETURN s;")
    List<Location> getAllAdministrativeEntitySiblingsOfLocationAndOrganization(Long locationId, List<Long> organizationIds,
                                                                          String locationType);

    /**
     * Returns only the direct PARTOF members of the node with this code, whatever their label.
     */
    @Query("MATCH (n)-[r:PARTOF]->(m{code:{0}}) RETURN n")
    List<Location> findAllLocationsPartOf(String code);

}
