/*
 * JPA static metamodel for ServiceType, set up by the persistence provider for type-checked
 * Criteria queries. It extends AbstractVersionedEntity_ to mirror the entity's superclass, so
 * inherited attributes are reached through that parent metamodel.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractVersionedEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ServiceType.class)
public abstract class ServiceType_ extends AbstractVersionedEntity_ {

  public static volatile SingularAttribute<ServiceType, Integer> tatDifference;
  public static volatile SingularAttribute<ServiceType, Integer> internalTatDifference;
  public static volatile SingularAttribute<ServiceType, Boolean> isDefault;
  public static volatile SingularAttribute<ServiceType, Long> id;
  public static volatile SingularAttribute<ServiceType, Boolean> isAir;
  public static volatile SingularAttribute<ServiceType, Boolean> isActive;
  public static volatile SingularAttribute<ServiceType, String> serviceTypeName;

}
