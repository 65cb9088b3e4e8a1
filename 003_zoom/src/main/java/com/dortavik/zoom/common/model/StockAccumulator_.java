/*
 * JPA static metamodel for StockAccumulator that lets Criteria queries name its attributes with
 * their Java types; the provider assigns the static fields when the persistence unit starts.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.vms.enums.ExpenseType;
import com.dortavik.zoom.common.enums.AvailabilityStatus;
import com.dortavik.zoom.common.enums.OperationalStatus;
import com.dortavik.zoom.common.enums.StockAccumulatorRole;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(StockAccumulator.class)
public abstract class StockAccumulator_ extends AbstractEntity_ {

  public static volatile SingularAttribute<StockAccumulator, StockAccumulatorRole> stockAccumulatorRole;
  public static volatile SingularAttribute<StockAccumulator, ExpenseType> expenseType;
  public static volatile SingularAttribute<StockAccumulator, String> name;
  public static volatile SingularAttribute<StockAccumulator, Long> id;
  /**
   * accumulationPartnerId is typed BusinessPartner, so it holds an entity rather than a numeric
   * id, and comparisons need a BusinessPartner or a join.
   */
  public static volatile SingularAttribute<StockAccumulator, BusinessPartner> accumulationPartnerId;
  /**
   * zones is a ListAttribute of StockAccumulatorZone, so queries reach zone rows through a join on
   * this collection.
   */
  public static volatile ListAttribute<StockAccumulator, StockAccumulatorZone> zones;
  public static volatile SingularAttribute<StockAccumulator, User> user;
  public static volatile SingularAttribute<StockAccumulator, AvailabilityStatus> availabilityStatus;
  public static volatile SingularAttribute<StockAccumulator, String> email;
  public static volatile SingularAttribute<StockAccumulator, OperationalStatus> status;

}
