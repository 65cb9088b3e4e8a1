/*
 * Static JPA metamodel for ChampionVehicle: the persistence provider fills each static field at
 * startup so that Criteria queries can filter on location, vehicle number, type and status with
 * checked types.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.OperationalStatus;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ChampionVehicle.class)
public abstract class ChampionVehicle_ extends AbstractEntity_ {

  public static volatile SingularAttribute<ChampionVehicle, Long> locationId;
  public static volatile SingularAttribute<ChampionVehicle, String> vehicleNumber;
  public static volatile SingularAttribute<ChampionVehicle, Long> id;
  public static volatile SingularAttribute<ChampionVehicle, String> vehicleType;
  public static volatile SingularAttribute<ChampionVehicle, OperationalStatus> status;
}
