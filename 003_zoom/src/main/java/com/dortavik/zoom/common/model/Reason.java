/*
 * Maps one row of the reason table: a reason and sub-reason with their client-facing texts, a
 * ReasonType, a SnoozeCategory and a set of Boolean flags. Lombok generates the getters, setters
 * and toString, and the no-arg constructor that JPA uses to build instances when it loads rows.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.ReasonType;
import com.dortavik.zoom.common.enums.SnoozeCategory;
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

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor
@Entity
@Table(name = "reason")
public class Reason extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * IDENTITY leaves the id null on a new Reason until the database assigns it on insert.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  /**
   * Each flag is a Boolean, not a boolean, so a NULL column reads as null, and unboxing that in a
   * condition throws NullPointerException; comparing with Boolean.TRUE treats unset as false.
   */
  @Column(name = "contact_details_required")
  private Boolean contactDetailsRequired;

  @Column(name = "reason")
  private String reason;

  @Column(name = "drs_blocked")
  private Boolean drsBlocked;

  @Column(name = "vehicle_dispatch_alerts")
  private Boolean vehicleDispatchAlerts;

  @Column(name = "dispatch_hold")
  private Boolean dispatchHold;

  @Column(name = "client_facing_reason")
  private String clientFacingReason;

  /**
   * Stored as the constant's name, so reordering ReasonType constants is harmless, but renaming
   * one leaves existing rows with a name that no longer maps.
   */
  @Column(name = "reason_type")
  @Enumerated(EnumType.STRING)
  private ReasonType reasonType;

  @Column(name = "cn_other_alerts")
  private Boolean cnOtherAlerts;

  @Column(name = "cn_dispatch_alerts")
  private Boolean cnDispatchAlerts;

  @Column(name = "sub_reason")
  private String subReason;

  @Column(name = "pickup_unassigned")
  private Boolean pickupUnassigned;

  @Column(name = "deps_stockcheck")
  private Boolean depsStockcheck;

  @Column(name = "cod_dod")
  private Boolean codDod;

  @Column(name = "client_facing_sub_reason")
  private String clientFacingSubReason;

  @Column(name = "reschedule_allowed")
  private Boolean rescheduleAllowed;

  @Column(name = "is_manual")
  private Boolean isManual;

  @Column(name = "appointment_required")
  private Boolean appointmentRequired;

  @Column(name = "drs_recommendation")
  private Boolean drsRecommendation;

  @Column(name = "delivery_failure")
  private Boolean deliveryFailure;

  @Column(name = "delivery_hold")
  private Boolean deliveryHold;

  @Column(name = "cpb_component_name")
  private String cpbComponentName;

  @Column(name = "trip_recommendation")
  private Boolean tripRecommendation;

  @Column(name = "delivery_reattempt_chargeable")
  private Boolean deliveryReattemptChargeable;

  @Column(name = "pickup_delayed")
  private Boolean pickupDelayed;

  @Column(name = "pickup_failure")
  private Boolean pickupFailure;

  /**
   * Stored by name like reasonType; a NULL column gives a null category.
   */
  @Column(name = "snooze_category")
  @Enumerated(EnumType.STRING)
  private SnoozeCategory snoozeCategory;

  @Column(name = "cn_delivery_alerts")
  private Boolean cnDeliveryAlerts;
}
