/*
 * Maps each row of the turn_around_time table to a mutable JPA entity for a route. The origin and
 * the destination are each given as a location id and a pincode string, and the row can also name
 * a client and a client address id. Each row also holds a search key, pickup and delivery cutoff
 * times of day, and whole-day turnaround counts in zoom and express columns, each paired with an
 * internal column. Hibernate fills the fields on load and reads them on save. Lombok generates the
 * getters, and the hand-written setters only assign. No method derives one column from another, so
 * any rule linking them lives outside this class.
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

@Entity
@Table(name = "turn_around_time")
@Auditable(auditTableName = "turn_around_time")
@ToString(callSuper = true)
public class TurnAroundTime extends AbstractEntity implements Serializable {

  /**
   * A fixed serialVersionUID stops the JVM from computing one from the class shape, so adding or
   * removing a field does not by itself break deserializing older instances.
   */
  private static final long serialVersionUID = 1L;

  /**
   * IDENTITY lets the database assign the key, so a new instance has a null id until it is
   * inserted; with this strategy Hibernate runs the insert at persist time to learn the key.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Getter
  private Long id;

  @Column(name = "from_location_id")
  @Getter
  private Long fromLocationId;

  @Column(name = "from_pincode")
  @Getter
  private String fromPincode;

  @Column(name = "to_location_id")
  @Getter
  private Long toLocationId;

  @Column(name = "to_pincode")
  @Getter
  private String toPincode;

  @Column(name = "client_id")
  @Getter
  private Long clientId;

  @Column(name = "from_client_address_id")
  @Getter
  private Long fromClientAddressId;

  @Column(name = "search_key")
  @Getter
  private String searchKey;

  @Column(name = "zoom_pickup_cutoff_time_millis")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaLocalTimeAsMillis")
  @Getter
  private LocalTime zoomPickupCutoffTimeMillis;

  @Column(name = "zoom_pickup_internal_cutoff_time_millis")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaLocalTimeAsMillis")
  @Getter
  private LocalTime zoomPickupInternalCutoffTimeMillis;

  @Column(name = "express_pickup_cutoff_time_millis")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaLocalTimeAsMillis")
  @Getter
  private LocalTime expressPickupCutoffTimeMillis;

  @Column(name = "express_pickup_internal_cutoff_time_millis")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaLocalTimeAsMillis")
  @Getter
  private LocalTime expressPickupInternalCutoffTimeMillis;

  /**
   * The day counts are Integer rather than int, so a NULL column loads as null, and code that
   * unboxes them must check for null first.
   */
  @Column(name = "zoom_delivery_tat_days")
  @Getter
  private Integer zoomDeliveryTatDays;

  @Column(name = "zoom_delivery_internal_tat_days")
  @Getter
  private Integer zoomDeliveryInternalTatDays;

  @Column(name = "express_delivery_tat_days")
  @Getter
  private Integer expressDeliveryTatDays;

  @Column(name = "express_delivery_internal_tat_days")
  @Getter
  private Integer expressDeliveryInternalTatDays;

  @Column(name = "delivery_cutoff_time_millis")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaLocalTimeAsMillis")
  @Getter
  private LocalTime deliveryCutoffTimeMillis;

  /**
   * Because the field is a Boolean wrapper, Lombok names the getter getIsActive rather than
   * isIsActive, which pairs with the hand-written setIsActive below. The value can be null as well
   * as true or false.
   */
  @Column(name = "is_active")
  @Getter
  private Boolean isActive;


  /**
   * Each setter assigns its field without any validation, so null, negative day counts or any time
   * of day reach the database unchanged unless the schema rejects them.
   */
  public void setId(Long id) {
    this.id = id;
  }

  public void setFromLocationId(Long fromLocationId) {
    this.fromLocationId = fromLocationId;
  }

  public void setFromPincode(String fromPincode) {
    this.fromPincode = fromPincode;
  }

  public void setToLocationId(Long toLocationId) {
    this.toLocationId = toLocationId;
  }

  public void setToPincode(String toPincode) {
    this.toPincode = toPincode;
  }

  public void setClientId(Long clientId) {
    this.clientId = clientId;
  }

  public void setFromClientAddressId(Long clientAddressId) {
    this.fromClientAddressId = clientAddressId;
  }

  public void setSearchKey(String searchKey) {
    this.searchKey = searchKey;
  }

  public void setZoomPickupCutoffTimeMillis(LocalTime zoomPickupCutoffTimeMillis) {
    this.zoomPickupCutoffTimeMillis = zoomPickupCutoffTimeMillis;
  }

  public void setZoomPickupInternalCutoffTimeMillis(LocalTime zoomPickupInternalCutoffTimeMillis) {
    this.zoomPickupInternalCutoffTimeMillis = zoomPickupInternalCutoffTimeMillis;
  }

  public void setExpressPickupCutoffTimeMillis(LocalTime expressPickupCutoffTimeMillis) {
    this.expressPickupCutoffTimeMillis = expressPickupCutoffTimeMillis;
  }

  public void setExpressPickupInternalCutoffTimeMillis(LocalTime expressPickupInternalCutoffTimeMillis) {
    this.expressPickupInternalCutoffTimeMillis = expressPickupInternalCutoffTimeMillis;
  }

  public void setZoomDeliveryTatDays(Integer zoomDeliveryTatDays) {
    this.zoomDeliveryTatDays = zoomDeliveryTatDays;
  }

  public void setZoomDeliveryInternalTatDays(Integer zoomDeliveryInternalTatDays) {
    this.zoomDeliveryInternalTatDays = zoomDeliveryInternalTatDays;
  }

  public void setExpressDeliveryTatDays(Integer expressDeliveryTatDays) {
    this.expressDeliveryTatDays = expressDeliveryTatDays;
  }

  public void setExpressDeliveryInternalTatDays(Integer expressDeliveryInternalTatDays) {
    this.expressDeliveryInternalTatDays = expressDeliveryInternalTatDays;
  }

  public void setDeliveryCutoffTimeMillis(LocalTime deliveryCutoffTimeMillis) {
    this.deliveryCutoffTimeMillis = deliveryCutoffTimeMillis;
  }

  public void setIsActive(Boolean isActive) {
    this.isActive = isActive;
  }
}
