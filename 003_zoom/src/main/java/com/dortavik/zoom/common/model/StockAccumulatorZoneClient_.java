/*
 * JPA static metamodel for StockAccumulatorZoneClient that gives Criteria API queries typed
 * references to its attributes; the persistence provider fills these static fields when it
 * initialises, so they are null before that.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.OperationalStatus;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(StockAccumulatorZoneClient.class)
public abstract class StockAccumulatorZoneClient_ extends AbstractEntity_ {

  public static volatile SingularAttribute<StockAccumulatorZoneClient, Zone> zone;
  /**
   * client is an entity attribute, so queries can join through it.
   */
  public static volatile SingularAttribute<StockAccumulatorZoneClient, Client> client;
  public static volatile SingularAttribute<StockAccumulatorZoneClient, Long> id;
  public static volatile SingularAttribute<StockAccumulatorZoneClient, User> user;
  public static volatile SingularAttribute<StockAccumulatorZoneClient, OperationalStatus> status;

}
