/*
 * Declares the JPA static metamodel for PickupRunSheetHistory. The persistence provider fills each
 * static attribute when the persistence unit starts, and Criteria queries use them to name columns
 * with checked types instead of strings. Attributes declared on the base class are reached through
 * AbstractEntity_, which this class extends.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.PRSVehicleType;
import com.dortavik.zoom.common.enums.PickupRunSheetStatus;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PickupRunSheetHistory.class)
public abstract class PickupRunSheetHistory_ extends AbstractEntity_ {

  /**
   * Each field name must match an attribute name on the entity, or the provider leaves it null and
   * any query using it fails.
   */
  public static volatile SingularAttribute<PickupRunSheetHistory, Long> cashClosure;
  public static volatile SingularAttribute<PickupRunSheetHistory, String> dockNumber;
  public static volatile SingularAttribute<PickupRunSheetHistory, Long> locationId;
  public static volatile SingularAttribute<PickupRunSheetHistory, Long> bpId;
  public static volatile SingularAttribute<PickupRunSheetHistory, Long> oaUserId;
  public static volatile SingularAttribute<PickupRunSheetHistory, String> vehicleNumber;
  public static volatile SingularAttribute<PickupRunSheetHistory, Long> pickupRunSheetId;
  public static volatile SingularAttribute<PickupRunSheetHistory, Long> id;
  public static volatile SingularAttribute<PickupRunSheetHistory, String> vendorName;
  public static volatile SingularAttribute<PickupRunSheetHistory, Long> userId;
  public static volatile SingularAttribute<PickupRunSheetHistory, PRSVehicleType> vehicleType;
  public static volatile SingularAttribute<PickupRunSheetHistory, PickupRunSheetStatus> status;

}
