/*
 * JPA static metamodel for StockAccumulatorZone; the persistence provider sets these fields at
 * startup so Criteria queries get typed references.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(StockAccumulatorZone.class)
public abstract class StockAccumulatorZone_ extends AbstractEntity_ {

  public static volatile SingularAttribute<StockAccumulatorZone, Zone> zone;
  /**
   * The name keeps the entity's spelling pickupSuppport, because a metamodel attribute must match
   * the field name exactly.
   */
  public static volatile SingularAttribute<StockAccumulatorZone, Boolean> pickupSuppport;
  public static volatile SingularAttribute<StockAccumulatorZone, Long> id;
  public static volatile SingularAttribute<StockAccumulatorZone, StockAccumulator> stockAccumulator;
  public static volatile SingularAttribute<StockAccumulatorZone, Boolean> dropSuppport;
}
