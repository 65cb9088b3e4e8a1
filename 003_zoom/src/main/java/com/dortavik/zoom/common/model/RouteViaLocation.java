/*
 * Persists one stop of a route: which via location it is, its place in the route's stop sequence
 * and a wait time, plus a SectionalTAT attached in memory. Instances sort by route and then by
 * stop sequence. Equality reuses that ordering and hashing uses the stop sequence, so the
 * generated id plays no part in sorting, equality or hashing.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "route_via_location")
public class RouteViaLocation extends AbstractEntity implements Serializable, Comparable<RouteViaLocation> {

  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "route_id")
  private Long routeId;

  @Column(name = "via_location_id")
  private Long viaLocationId;

  @Column(name = "stop_sequence")
  private Integer stopSequence;

  /**
   * Starts at 0, so a new stop has no wait unless a value is set.
   */
  @Column(name = "wait_time_millis")
  private Long waitTimeMillis = 0L;

  /**
   * Not mapped to any column, so Hibernate leaves it null on load; it only holds a value after
   * setSectionalTAT is called.
   */
  @Transient
  private SectionalTAT sectionalTAT;

  // Orders by route first, then by stop sequence within the same route.
  @Override
  public int compareTo(RouteViaLocation routeViaLocation) {
    // Routes are compared only when both routeIds are present and differ. A null routeId on either
    // side skips this step, so that pair is ordered by stop sequence alone, even across routes.
    if (null != this.routeId && null != routeViaLocation.routeId
        && !this.routeId.equals(routeViaLocation.routeId)) {
      return this.routeId.compareTo(routeViaLocation.routeId);
    }
    if (null != this.stopSequence && null != routeViaLocation.stopSequence) {
      // When both sequences are present, stops 3 and 7 on route 5 give 3 - 7 = -4, which places
      // stop 3 first.
      return this.stopSequence - routeViaLocation.stopSequence;
    }
    // Reached when either stopSequence is null: a missing stop sequence sorts first, and only
    // pairs where both are missing count as equal.
    if (null != this.stopSequence) {
      return 1;
    }
    if (null != routeViaLocation.stopSequence) {
      return -1;
    }
    return 0;
  }

  /**
   * Two stops are equal when compareTo returns 0: the same stop sequence on the same route, or the
   * same sequence where either route is null. The values of id and viaLocationId are never
   * compared.
   */
  @Override
  public boolean equals(Object obj) {
    return (obj instanceof RouteViaLocation) && (compareTo((RouteViaLocation) obj) == 0);
  }

  /**
   * Hashes only the stop sequence, which any two entries that are equal under compareTo share, so
   * hashCode stays in step with equals.
   */
  @Override
  public int hashCode() {
    return stopSequence.hashCode();
  }

  public Long getId() {
    return id;
  }

  public Long getRouteId() {
    return routeId;
  }

  public Long getViaLocationId() {
    return viaLocationId;
  }

  public Integer getStopSequence() {
    return stopSequence;
  }

  public Long getWaitTimeMillis() {
    return waitTimeMillis;
  }

  public SectionalTAT getSectionalTAT() {
    return sectionalTAT;
  }

  public void setId(final Long id) {
    this.id = id;
  }

  public void setRouteId(final Long routeId) {
    this.routeId = routeId;
  }

  public void setViaLocationId(final Long viaLocationId) {
    this.viaLocationId = viaLocationId;
  }

  public void setStopSequence(final Integer stopSequence) {
    this.stopSequence = stopSequence;
  }

  public void setWaitTimeMillis(final Long waitTimeMillis) {
    this.waitTimeMillis = waitTimeMillis;
  }

  public void setSectionalTAT(final SectionalTAT sectionalTAT) {
    this.sectionalTAT = sectionalTAT;
  }
}
