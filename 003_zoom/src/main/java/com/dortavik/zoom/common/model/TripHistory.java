/*
 * Maps one row of the trip_history table to a JPA entity holding a trip's identifiers, vehicle and
 * sealNumner values, its placement, dispatch and arrival times, route, status and business
 * partner. It has no logic of its own. Each of its eleven fields is read and written only through
 * a plain getter and setter pair, with no validation, so whatever a caller sets is what gets
 * stored.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.TripStatus;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.joda.time.DateTime;

@Entity
@Table(name = "trip_history")
public class TripHistory extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * The database assigns this key through an identity column when the row is inserted, so id stays
   * null on a new instance until it is persisted.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  /**
   * Stored as a bare number rather than an entity association, so loading a history row fetches no
   * other entity and the trip is only reachable by a separate lookup.
   */
  @Column(name = "trip_id")
  private Long tripId;

  @Column(name = "partner_trip_code")
  private String partnerTripCode;

  @Column(name = "vehicle_number")
  private String vehicleNumber;

  @Column(name = "seal_number")
  private String sealNumner;

  /**
   * None of the three time columns is declared non-null, so each may be left null; they are Joda
   * DateTime values with no explicit type mapping given here.
   */
  @Column(name = "placement_time")
  private DateTime placementTime;

  @Column(name = "dispatch_time")
  private DateTime dispatchTime;

  @Column(name = "arrival_time")
  private DateTime arrivalTime;

  @Column(name = "route_id")
  private Long routeId;

  /**
   * Stored as the enum constant's name, so renaming a TripStatus constant stops existing rows from
   * loading, while reordering the constants does no harm.
   */
  @Column(name = "status")
  @Enumerated(EnumType.STRING)
  private TripStatus status;

  @Column(name = "business_partner_id")
  private Long businessPartnerId;

  public Long getId() {
    return id;
  }

  public Long getTripId() {
    return tripId;
  }

  public String getPartnerTripCode() {
    return partnerTripCode;
  }

  public String getVehicleNumber() {
    return vehicleNumber;
  }

  public String getSealNumner() {
    return sealNumner;
  }

  public DateTime getPlacementTime() {
    return placementTime;
  }

  public DateTime getDispatchTime() {
    return dispatchTime;
  }

  public DateTime getArrivalTime() {
    return arrivalTime;
  }

  public Long getRouteId() {
    return routeId;
  }

  public TripStatus getStatus() {
    return status;
  }

  public Long getBusinessPartnerId() {
    return businessPartnerId;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setTripId(Long tripId) {
    this.tripId = tripId;
  }

  public void setPartnerTripCode(String partnerTripCode) {
    this.partnerTripCode = partnerTripCode;
  }

  public void setVehicleNumber(String vehicleNumber) {
    this.vehicleNumber = vehicleNumber;
  }

  public void setSealNumner(String sealNumner) {
    this.sealNumner = sealNumner;
  }

  public void setPlacementTime(DateTime placementTime) {
    this.placementTime = placementTime;
  }

  public void setDispatchTime(DateTime dispatchTime) {
    this.dispatchTime = dispatchTime;
  }

  public void setArrivalTime(DateTime arrivalTime) {
    this.arrivalTime = arrivalTime;
  }

  public void setRouteId(Long routeId) {
    this.routeId = routeId;
  }

  public void setStatus(TripStatus status) {
    this.status = status;
  }

  public void setBusinessPartnerId(Long businessPartnerId) {
    this.businessPartnerId = businessPartnerId;
  }
}
