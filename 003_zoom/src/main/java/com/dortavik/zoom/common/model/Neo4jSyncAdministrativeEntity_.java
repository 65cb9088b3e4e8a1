/*
 * Static JPA metamodel for Neo4jSyncAdministrativeEntity, which the provider fills at startup so
 * Criteria queries can name attributes with types instead of strings. Each attribute name must
 * match the entity's Java field, and the inherited audit attributes come from AbstractEntity_.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.LocationType;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Neo4jSyncAdministrativeEntity.class)
public abstract class Neo4jSyncAdministrativeEntity_ extends AbstractEntity_ {
  public static volatile SingularAttribute<Neo4jSyncAdministrativeEntity, String> owner;
  public static volatile SingularAttribute<Neo4jSyncAdministrativeEntity, String> code;
  public static volatile SingularAttribute<Neo4jSyncAdministrativeEntity, Long> reportsToNeo4jAdministrativeEntityId;
  public static volatile SingularAttribute<Neo4jSyncAdministrativeEntity, String> name;
  public static volatile SingularAttribute<Neo4jSyncAdministrativeEntity, LocationType> locationType;
  public static volatile SingularAttribute<Neo4jSyncAdministrativeEntity, Long> id;
  public static volatile SingularAttribute<Neo4jSyncAdministrativeEntity, Boolean> isActive;
}
