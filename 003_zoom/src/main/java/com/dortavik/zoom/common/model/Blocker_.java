/*
 * Typed JPA static metamodel for Blocker, so criteria queries can look up blockers by entityId and
 * BlockerEntityType, by reason id or by the isActive flag with compile-time checked attribute
 * types.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.BlockerEntityType;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Blocker.class)
public abstract class Blocker_ extends AbstractEntity_ {

  public static volatile SingularAttribute<Blocker, Long> reasonId;
  public static volatile SingularAttribute<Blocker, BlockerEntityType> entityType;
  public static volatile SingularAttribute<Blocker, Long> entityId;
  public static volatile SingularAttribute<Blocker, Long> id;
  public static volatile SingularAttribute<Blocker, Boolean> isActive;
}
