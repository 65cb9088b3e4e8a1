/*
 * Maps one row of value_added_services, holding delivery options for a consignment or pickup: mall
 * delivery, Sunday or holiday delivery, and a special delivery time window. Every field is a
 * nullable wrapper with no default, so a no-arg instance has all options null rather than false.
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

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@Entity
@Table(name = "value_added_services")
public class ValueAddedServices extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "consignment_id")
  private Long consignmentId;

  @Column(name = "cnote")
  private String cnote;

  @Column(name = "pickup_id")
  private Long pickupId;

  @Column(name = "mall_delivery")
  private Boolean mallDelivery;

  @Column(name = "special_delivery_time")
  private Boolean specialDeliveryTime;

  /**
   * Bounds of a delivery window in milliseconds. For example, 36,000,000 to 43,200,000 spans two
   * hours, since one hour is 3,600,000 ms.
   */
  @Column(name = "delivery_from_time_millis")
  private Long deliveryFromTimeMillis;

  @Column(name = "delivery_to_time_millis")
  private Long deliveryToTimeMillis;

  @Column(name = "sunday_holiday_delivery")
  private Boolean sundayHolidayDelivery;

  @Column(name = "active")
  private Boolean active;
}
