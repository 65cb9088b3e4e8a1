/*
 * Static JPA metamodel for the Trip entity, giving Criteria API queries typed handles to its
 * attributes. The provider assigns each field when the persistence unit starts. Inherited
 * attributes come through AbstractVersionedEntity_.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.dto.TripMetadataDTO;
import com.dortavik.zoom.common.enums.LinehaulTripSourceType;
import com.dortavik.zoom.common.enums.TripStatus;
import com.dortavik.zoom.common.enums.ZoomTripType;
import com.dortavik.zoom.common.pojo.AbstractVersionedEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.joda.time.DateTime;

@StaticMetamodel(Trip.class)
public abstract class Trip_ extends AbstractVersionedEntity_ {

  /**
   * Each field name must equal the Trip attribute it describes, because the provider binds by
   * name. Renaming an entity field therefore needs the same rename here.
   */
  public static volatile SingularAttribute<Trip, String> partnerTripCode;
  public static volatile SingularAttribute<Trip, DateTime> placementTime;
  public static volatile SingularAttribute<Trip, DateTime> scheduledPlacementTime;
  /**
   * Scheduled and actual times come in pairs for placement, dispatch and arrival. A query that
   * compares planned with actual time reads both attributes of a pair.
   */
  public static volatile SingularAttribute<Trip, DateTime> dispatchTime;
  public static volatile SingularAttribute<Trip, DateTime> scheduledDispatchTime;
  public static volatile SingularAttribute<Trip, DateTime> arrivalTime;
  public static volatile SingularAttribute<Trip, DateTime> scheduledArrivalTime;
  public static volatile SingularAttribute<Trip, String> instructions;
  public static volatile SingularAttribute<Trip, LinehaulTripSourceType> sourceType;
  public static volatile SingularAttribute<Trip, Long> sourceId;
  public static volatile SingularAttribute<Trip, Double> tripCost;
  public static volatile SingularAttribute<Trip, Integer> percentUtil;
  public static volatile SingularAttribute<Trip, String> vehicleType;
  public static volatile SingularAttribute<Trip, String> vehicleNumber;
  public static volatile SingularAttribute<Trip, DateTime> vehicleLocationUpdateTime;
  public static volatile SingularAttribute<Trip, String> vehicleLocationStr;
  public static volatile SingularAttribute<Trip, String> sealNumber;
  public static volatile SingularAttribute<Trip, String> driverName;
  public static volatile SingularAttribute<Trip, String> driverNumber;
  public static volatile SingularAttribute<Trip, TripStatus> status;
  /**
   * Several links appear twice: as a Long id (feederVendorId, businessPartnerId, routeId, userId)
   * and as an object-typed attribute (feederVendor, businessPartner, route, user). A query can
   * filter on the plain id, or navigate into the related object through the object-typed
   * attribute.
   */
  public static volatile SingularAttribute<Trip, Long> feederVendorId;
  public static volatile SingularAttribute<Trip, ZoomTripType> type;
  public static volatile SingularAttribute<Trip, Long> businessPartnerId;
  public static volatile SingularAttribute<Trip, Long> routeId;
  public static volatile SingularAttribute<Trip, User> user;
  public static volatile SingularAttribute<Trip, FeederVendor> feederVendor;
  public static volatile SingularAttribute<Trip, String> feederVendorCode;
  /**
   * Unlike TripTracking_.metadata, which is a string map, Trip's metadata is typed as
   * TripMetadataDTO.
   */
  public static volatile SingularAttribute<Trip, TripMetadataDTO> metadata;
  public static volatile SingularAttribute<Trip, Long> id;
  public static volatile SingularAttribute<Trip, Long> userId;
  public static volatile SingularAttribute<Trip, Boolean> isAir;
  public static volatile SingularAttribute<Trip, DateTime> actualStartTime;
  public static volatile SingularAttribute<Trip, DateTime> actualEndTime;
  public static volatile SingularAttribute<Trip, BusinessPartner> businessPartner;
  public static volatile SingularAttribute<Trip, Route> route;

}
