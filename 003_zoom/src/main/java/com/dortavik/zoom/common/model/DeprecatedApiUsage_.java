/*
 * JPA static metamodel for DeprecatedApiUsage. The persistence provider fills these static handles
 * when the persistence unit starts. Criteria queries then use them to refer to endPoint,
 * clientName, requestMethod and count with checked types.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractVersionedEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * Extending AbstractVersionedEntity_ makes the base entity's version attributes reachable through
 * this class as well.
 */
@StaticMetamodel(DeprecatedApiUsage.class)
public abstract class DeprecatedApiUsage_ extends AbstractVersionedEntity_ {

  /**
   * Each handle stays null until the provider initializes the metamodel, so code that runs before
   * that point can't use it.
   */
  public static volatile SingularAttribute<DeprecatedApiUsage, String> endPoint;
  public static volatile SingularAttribute<DeprecatedApiUsage, String> clientName;
  public static volatile SingularAttribute<DeprecatedApiUsage, String> requestMethod;
  public static volatile SingularAttribute<DeprecatedApiUsage, Long> count;
  public static volatile SingularAttribute<DeprecatedApiUsage, Long> id;
}
