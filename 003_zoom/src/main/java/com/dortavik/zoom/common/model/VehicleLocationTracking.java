/*
 * JPA entity for one recorded position of a vehicle, tied to it by vehicle number string rather
 * than an id. Lombok generates getters, setters, toString, a builder and both constructors, and
 * @Auditable names its audit table.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.pojo.AbstractVersionedEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Entity
@Getter
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Table(name = "vehicle_location_tracking")
@Auditable(auditTableName = "vehicle_location_tracking")
public class VehicleLocationTracking extends AbstractVersionedEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * Leave id unset when building a new row so the database assigns it on insert.
   */
  @Id
  @Column(name = "id")
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Setter
  private Long id;

  @Column(name = "vehicle_number")
  @Setter
  private String vehicleNumber;

  @Column(name = "latitude")
  @Setter
  private Double latitude;

  @Column(name = "longitude")
  @Setter
  private Double longitude;

  /**
   * A plain Long with no type conversion, unlike the DateTime columns in Vehicle.
   */
  @Column(name = "location_updated_at")
  @Setter
  private Long locationUpdatedAt;
}
