/*
 * Declares the JPA static metamodel for PickupRunSheet. The persistence provider sets its static
 * attributes at startup so that Criteria queries can refer to each field with its type checked at
 * compile time.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.PRSVehicleType;
import com.dortavik.zoom.common.enums.PickupRunSheetStatus;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PickupRunSheet.class)
public abstract class PickupRunSheet_ extends AbstractEntity_ {

  /**
   * businessPartner and user are typed by the related entity, so a query can join through them,
   * while locationId, oaUserId and feederVendorId are plain Long values.
   */
  public static volatile SingularAttribute<PickupRunSheet, BusinessPartner> businessPartner;

  public static volatile SingularAttribute<PickupRunSheet, String> vendorName;

  public static volatile SingularAttribute<PickupRunSheet, Double> marketTripCost;

  public static volatile SingularAttribute<PickupRunSheet, Long> cashClosure;

  public static volatile SingularAttribute<PickupRunSheet, String> dockNumber;

  public static volatile SingularAttribute<PickupRunSheet, Long> locationId;

  public static volatile SingularAttribute<PickupRunSheet, Long> oaUserId;

  public static volatile SingularAttribute<PickupRunSheet, String> vehicleNumber;

  public static volatile SingularAttribute<PickupRunSheet, Long> id;

  public static volatile SingularAttribute<PickupRunSheet, Boolean> isAir;

  public static volatile SingularAttribute<PickupRunSheet, User> user;

  public static volatile SingularAttribute<PickupRunSheet, Long> feederVendorId;

  /**
   * vehicleType and status are typed by their enums, so query parameters for them must be enum
   * constants rather than strings.
   */
  public static volatile SingularAttribute<PickupRunSheet, PRSVehicleType> vehicleType;

  public static volatile SingularAttribute<PickupRunSheet, PickupRunSheetStatus> status;

}
