/*
 * Persists the catalogue of pickup failure reasons. Each reason records the kind of user it
 * applies to, whether rescheduling is allowed, whether a pickup id is needed, the reach stage, the
 * pickup status it leads to, client-facing wording and a client id. Instances sort by displayOrder
 * through compareTo.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.PickupStatus;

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
import lombok.Setter;

@Entity
@Table(name = "pickup_failure_reason")
public class PickupFailureReason implements Serializable, Comparable<PickupFailureReason>{
  private static final long serialVersionUID = 1L;

  public enum UserTypeForPickupReason {
    DP_APP_USER,
    ZOOM_USER,
    CLIENT_USER
  }

  public enum ReachStatus {
    BEFORE_REACH,
    AFTER_REACH,
    BEFORE_PICKUP
  }

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Getter
  @Setter
  private Long id;

  @Column(name = "reason")
  @Getter
  @Setter
  private String reason;

  /**
   * Stored by enum name, as are reachStatus and pickupFailureStatus, so the constant names must
   * stay stable.
   */
  @Column(name = "user_type")
  @Getter
  @Setter
  @Enumerated(EnumType.STRING)
  private UserTypeForPickupReason userType;

  @Column(name = "reschedule_allowed")
  @Getter
  @Setter
  private Boolean rescheduleAllowed;

  @Column(name = "pickup_id_required")
  @Getter
  @Setter
  private Boolean pickupIdRequired;

  @Column(name = "reach_status")
  @Getter
  @Setter
  @Enumerated(EnumType.STRING)
  private ReachStatus reachStatus;

  @Column(name = "pickup_failure_status")
  @Getter
  @Setter
  @Enumerated(EnumType.STRING)
  private PickupStatus pickupFailureStatus;

  @Column(name = "client_facing_reason")
  @Getter
  @Setter
  private String clientFacingReason;

  @Column(name = "client_facing_remark")
  @Getter
  @Setter
  private String clientFacingRemark;

  @Column(name = "client_id")
  @Getter
  @Setter
  private Long clientId;

  @Column(name = "display_order")
  @Getter
  @Setter
  private Long displayOrder;

  /**
   * Orders ascending by displayOrder, so a reason with order 1 sorts before one with order 3;
   * equal orders compare as 0 regardless of the other fields.
   */
  @Override
  public int compareTo(PickupFailureReason pickupFailureReason){
    return this.displayOrder.compareTo(pickupFailureReason.displayOrder);
  }
}
