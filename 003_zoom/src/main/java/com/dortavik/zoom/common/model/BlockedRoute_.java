/*
 * Typed JPA static metamodel for BlockedRoute, whose attributes criteria queries use to filter
 * blocked routes by category, active flag or the converted id-set columns.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.BlockedRouteCategory;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import java.util.Set;
import javax.persistence.metamodel.SetAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * The four id lists are declared as SingularAttribute here, since the entity stores each one through
 * a converter.
 */
@StaticMetamodel(BlockedRoute.class)
public abstract class BlockedRoute_ extends AbstractEntity_ {

  /**
   * Because the attribute type is the whole Set<Long>, a predicate compares the entire converted
   * value, not one member id.
   */
  public static volatile SingularAttribute<BlockedRoute, Set<Long>> toLocationIdList;
  public static volatile SingularAttribute<BlockedRoute, Set<Long>> orgIdList;
  public static volatile SingularAttribute<BlockedRoute, Set<Long>> fromLocationIdList;
  public static volatile SingularAttribute<BlockedRoute, Long> id;
  public static volatile SingularAttribute<BlockedRoute, Set<Long>> clientIdList;
  public static volatile SingularAttribute<BlockedRoute, BlockedRouteCategory> category;
  /**
   * Integer rather than Boolean, matching the entity's int flag, so predicates compare against
   * numbers such as 1.
   */
  public static volatile SingularAttribute<BlockedRoute, Integer> isActive;
}
