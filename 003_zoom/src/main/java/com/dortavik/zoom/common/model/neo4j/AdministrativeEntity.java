package com.dortavik.zoom.common.model.neo4j;

import com.dortavik.zoom.common.enums.LocationType;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.neo4j.ogm.annotation.GraphId;
import org.neo4j.ogm.annotation.NodeEntity;
import org.neo4j.ogm.annotation.Property;

/**
 * A node above locations in the graph (a cluster, a region and so on, by locationType). Locations
 * and other administrative entities point at it through REPORTS and PARTOF edges.
 */
@NodeEntity
@Getter
@Setter
@NoArgsConstructor
public class AdministrativeEntity extends AbstractNeo4jEntity implements Serializable {

  @GraphId private Long id;

  @Property(name = "name")
  private String name;

  @Property(name = "code")
  private String code;

  @Property(name = "location_type")
  private LocationType locationType;

  @Property(name = "owner")
  private String owner;

  @Property(name = "is_active")
  private Boolean isActive;
}
