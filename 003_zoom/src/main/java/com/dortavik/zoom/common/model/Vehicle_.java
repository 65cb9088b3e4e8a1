/*
 * Static JPA metamodel for the Vehicle entity. The JPA provider fills these static fields when the
 * persistence unit starts, and Criteria queries and specifications use them as type-safe paths in
 * place of string attribute names. Attributes from the versioned base entity come through the
 * superclass metamodel. Before initialization every field is null, so a path built that early
 * fails.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.VehicleAvailabilityStatus;
import com.dortavik.zoom.common.enums.VehicleBodyType;
import com.dortavik.zoom.common.enums.VehicleLegType;
import com.dortavik.zoom.common.enums.VehicleOwnerType;
import com.dortavik.zoom.common.enums.VehiclePartnerType;
import com.dortavik.zoom.common.enums.VehicleStatus;
import com.dortavik.zoom.common.enums.VehicleVendorType;
import com.dortavik.zoom.common.pojo.AbstractVersionedEntity_;

import java.util.Set;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.joda.time.DateTime;

/**
 * The annotation ties this class to Vehicle. Each field name must match an attribute of that
 * entity, or the provider leaves it null.
 */
@StaticMetamodel(Vehicle.class)
public abstract class Vehicle_ extends AbstractVersionedEntity_ {

  public static volatile SingularAttribute<Vehicle, VehicleVendorType> vendorType;
  public static volatile SingularAttribute<Vehicle, VehicleOwnerType> ownerType;
  public static volatile SingularAttribute<Vehicle, String> vehicleFrontViewS3Url;
  public static volatile SingularAttribute<Vehicle, Long> vehicleTypeId;
  public static volatile SingularAttribute<Vehicle, Long> vendorId;
  public static volatile SingularAttribute<Vehicle, String> remark;
  /**
   * Boolean-typed, so predicates compare it with Boolean values or use isTrue/isFalse.
   */
  public static volatile SingularAttribute<Vehicle, Boolean> isActive;
  /**
   * Joda DateTime attributes such as this one and availableTo accept range predicates like between
   * or greaterThan only with DateTime arguments.
   */
  public static volatile SingularAttribute<Vehicle, DateTime> availableFrom;
  public static volatile SingularAttribute<Vehicle, String> rcFrontS3Url;
  public static volatile SingularAttribute<Vehicle, String> ownerName;
  public static volatile SingularAttribute<Vehicle, String> vehicleRightViewS3Url;
  public static volatile SingularAttribute<Vehicle, String> vehicleBlockingReason;
  /**
   * A singular attribute: the entity stores the set in one column through a converter, so
   * Criteria queries use get() on it rather than a join.
   */
  public static volatile SingularAttribute<Vehicle, Set<String>> vehicleS3Urls;
  public static volatile SingularAttribute<Vehicle, String> vehicleNumber;
  public static volatile SingularAttribute<Vehicle, Long> id;
  public static volatile SingularAttribute<Vehicle, VehicleLegType> vehicleLegType;
  public static volatile SingularAttribute<Vehicle, Long> businessPartnerId;
  public static volatile SingularAttribute<Vehicle, String> rcBackS3Url;
  public static volatile SingularAttribute<Vehicle, Long> userId;
  public static volatile SingularAttribute<Vehicle, DateTime> availableTo;
  /**
   * Also a DateTime, so a month-and-year filter must pass full DateTime bounds, for example the
   * first instant of one month to the first of the next.
   */
  public static volatile SingularAttribute<Vehicle, DateTime> purchaseMonthAndYear;
  public static volatile SingularAttribute<Vehicle, String> vehicleLeftViewS3Url;
  public static volatile SingularAttribute<Vehicle, String> vehicleRearViewS3Url;
  public static volatile SingularAttribute<Vehicle, String> registrationNumber;
  public static volatile SingularAttribute<Vehicle, VehicleBodyType> vehicleBodyType;
  public static volatile SingularAttribute<Vehicle, VehicleAvailabilityStatus> vehicleAvailabilityStatus;
  public static volatile SingularAttribute<Vehicle, VehiclePartnerType> vehiclePartnerType;
  /**
   * The path is named status, so queries use Vehicle_.status to reach the VehicleStatus value.
   */
  public static volatile SingularAttribute<Vehicle, VehicleStatus> status;

}
