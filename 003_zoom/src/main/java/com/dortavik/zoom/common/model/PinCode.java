/*
 * Maps a row of the pincode table to an entity holding a postal code's state, operational status,
 * optional coordinates, payment permissions, the zones serving pickup and delivery, and distances
 * to branches. Changes are recorded in the pincode audit table through the Auditable annotation.
 * Lombok generates the accessors, except for the two zone setters written by hand, which refuse to
 * clear a zone once a saved pincode has one.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.enums.OperationalStatus;
import com.dortavik.zoom.common.enums.States;
import com.dortavik.zoom.common.pojo.AbstractEntity;
import com.dortavik.zoom.util.commons.exception.ZoomException;

import io.micrometer.core.lang.Nullable;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "pincode")
@Getter
@Setter
@Auditable(auditTableName = "pincode")
public class PinCode extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "code", unique = true)
  private String code;

  /**
   * Stored as the enum constant's name, so reordering constants leaves existing rows valid but
   * renaming one breaks them; status below works the same way.
   */
  @Column(name = "state")
  @Enumerated(EnumType.STRING)
  private States state;

  @Column(name = "status")
  @Enumerated(EnumType.STRING)
  private OperationalStatus status;

  @Nullable
  @Column(name = "latitude")
  private Double latitude;

  @Nullable
  @Column(name = "longitude")
  private Double longitude;

  /**
   * These wrapper Booleans can be null as well as true or false, so callers must handle three
   * states.
   */
  @Column(name = "to_pay_allowed")
  private Boolean toPayAllowed;

  @Column(name = "cod_dod_allowed")
  private Boolean codDodAllowed;

  @ManyToOne
  @JoinColumn(name = "pickup_zone_id")
  private Zone pickupZone;

  @ManyToOne
  @JoinColumn(name = "delivery_zone_id")
  private Zone deliveryZone;

  @Column(name = "distance_to_pickup_branch")
  private Long distanceToPickupBranchMeters;

  @Column(name = "distance_to_pickup_pc")
  private Long distanceToPickupPCMeters;

  @Column(name = "distance_to_delivery_branch")
  private Long distanceToDeliveryBranchMeters;

  @Column(name = "distance_to_delivery_pc")
  private Long distanceToDeliveryPCMeters;

  @Column(name = "retail_app_serviceability")
  private Boolean retailAppServiceability;

  public void setPickupZone(Zone zone) {
    if (id != null && pickupZone != null && zone == null) {
      throw new ZoomException(
          "Cannot remove pickup zone mapping of a pincode. Please disable the pickup zone to disable pickups for pincode %s",
          code);
    }
    this.pickupZone = zone;
  }

  /**
   * Follows the same rule as setPickupZone: a saved pincode may swap its delivery zone but never
   * clear it once one is set.
   */
  public void setDeliveryZone(Zone zone) {
    if (id != null && deliveryZone != null && zone == null) {
      throw new ZoomException(
          "Cannot remove delivery zone mapping of a pincode. Please disable the delivery zone to disable deliveries for pincode %s",
          code);
    }
    this.deliveryZone = zone;
  }
}
