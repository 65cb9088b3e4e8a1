/*
 * JPA static metamodel for RouteViaLocation: the persistence provider fills these static
 * attributes so Criteria queries can refer to its fields with type checking. The transient
 * sectionalTAT has no attribute because it is not persisted.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(RouteViaLocation.class)
public abstract class RouteViaLocation_ extends AbstractEntity_ {

  public static volatile SingularAttribute<RouteViaLocation, Integer> stopSequence;
  public static volatile SingularAttribute<RouteViaLocation, Long> routeId;
  public static volatile SingularAttribute<RouteViaLocation, Long> waitTimeMillis;
  public static volatile SingularAttribute<RouteViaLocation, Long> id;
  public static volatile SingularAttribute<RouteViaLocation, Long> viaLocationId;

}
