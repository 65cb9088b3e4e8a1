/*
 * Maps each row of turn_around_time_v2 to a mutable JPA entity keyed by an origin location id, a
 * destination location id and a service type id. Unlike TurnAroundTime, it has no pincode or
 * client columns and no separate zoom and express columns. Each row carries a pickup cutoff and a
 * delivery cutoff time of day, each with an internal counterpart, plus public and internal
 * delivery day counts, a search key and an active flag. Lombok supplies the getters, and the
 * setters only assign.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.ToString;

import org.hibernate.annotations.Type;
import org.joda.time.LocalTime;

/**
 * As in TurnAroundTime, the table and the audit table share one name string, and toString includes
 * the superclass's output.
 */
@Entity
@Table(name = "turn_around_time_v2")
@Auditable(auditTableName = "turn_around_time_v2")
@ToString(callSuper = true)
public class TurnAroundTimeV2 extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Getter
  private Long id;

  @Column(name = "from_location_id")
  @Getter
  private Long fromLocationId;

  @Column(name = "to_location_id")
  @Getter
  private Long toLocationId;

  /**
   * Each row holds one set of cutoffs and day counts for the service type it names, where
   * TurnAroundTime keeps zoom and express columns side by side.
   */
  @Column(name = "service_type_id")
  @Getter
  private Long serviceTypeId;

  @Column(name = "search_key")
  @Getter
  private String searchKey;

  @Column(name = "pickup_cutoff_time_millis")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaLocalTimeAsMillis")
  @Getter
  private LocalTime pickupCutoffTimeMillis;

  @Column(name = "pickup_internal_cutoff_time_millis")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaLocalTimeAsMillis")
  @Getter
  private LocalTime pickupInternalCutoffTimeMillis;

  @Column(name = "delivery_tat_days")
  @Getter
  private Integer deliveryTatDays;

  @Column(name = "delivery_internal_tat_days")
  @Getter
  private Integer deliveryInternalTatDays;

  @Column(name = "delivery_cutoff_time_millis")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaLocalTimeAsMillis")
  @Getter
  private LocalTime deliveryCutoffTimeMillis;

  /**
   * Unlike in TurnAroundTime, the delivery cutoff here has an internal counterpart, and it is
   * stored through the same custom user type.
   */
  @Column(name = "delivery_internal_cutoff_time_millis")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaLocalTimeAsMillis")
  @Getter
  private LocalTime deliveryInternalCutoffTimeMillis;

  @Column(name = "is_active")
  @Getter
  private Boolean isActive;


  public void setId(Long id) {
    this.id = id;
  }

  public void setFromLocationId(Long fromLocationId) {
    this.fromLocationId = fromLocationId;
  }

  public void setToLocationId(Long toLocationId) {
    this.toLocationId = toLocationId;
  }

  public void setServiceTypeId(Long serviceTypeId) {
    this.serviceTypeId = serviceTypeId;
  }

  public void setSearchKey(String searchKey) {
    this.searchKey = searchKey;
  }

  public void setPickupCutoffTimeMillis(LocalTime pickupCutoffTimeMillis) {
    this.pickupCutoffTimeMillis = pickupCutoffTimeMillis;
  }

  public void setPickupInternalCutoffTimeMillis(LocalTime pickupInternalCutoffTimeMillis) {
    this.pickupInternalCutoffTimeMillis = pickupInternalCutoffTimeMillis;
  }

  public void setDeliveryTatDays(Integer deliveryTatDays) {
    this.deliveryTatDays = deliveryTatDays;
  }

  public void setDeliveryInternalTatDays(Integer deliveryInternalTatDays) {
    this.deliveryInternalTatDays = deliveryInternalTatDays;
  }

  public void setDeliveryCutoffTimeMillis(LocalTime deliveryCutoffTimeMillis) {
    this.deliveryCutoffTimeMillis = deliveryCutoffTimeMillis;
  }

  public void setDeliveryInternalCutoffTimeMillis(LocalTime deliveryInternalCutoffTimeMillis) {
    this.deliveryInternalCutoffTimeMillis = deliveryInternalCutoffTimeMillis;
  }

  /**
   * Lombok generates getIsActive for this Boolean field, so the accessor pair is getIsActive and
   * setIsActive, and null is a possible third value.
   */
  public void setIsActive(Boolean isActive) {
    this.isActive = isActive;
  }
}
