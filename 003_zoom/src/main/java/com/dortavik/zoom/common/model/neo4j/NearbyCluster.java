/*
 * Models an IS_NEARBY graph relationship from one AdministrativeEntity (start node) to another
 * (end node), with its own OGM id; Lombok supplies getters and setters.
 */
package com.dortavik.zoom.common.model.neo4j;

import lombok.Getter;
import lombok.Setter;
import org.neo4j.ogm.annotation.EndNode;
import org.neo4j.ogm.annotation.GraphId;
import org.neo4j.ogm.annotation.RelationshipEntity;
import org.neo4j.ogm.annotation.StartNode;
import org.springframework.stereotype.Component;

@Component
@RelationshipEntity(type = "IS_NEARBY")
@Getter
@Setter
public class NearbyCluster extends AbstractNeo4jEntity {

  @GraphId
  private Long id;

  @StartNode
  private AdministrativeEntity cluster;

  @EndNode
  private AdministrativeEntity nearbyCluster;

}
