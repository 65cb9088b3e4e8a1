/*
 * JPA entity for table consignment_pickup_scan_task, recording one pickup scan task per row: its
 * consignment, status, scan type and active flag. Lombok generates the accessors, constructors,
 * builder and a toString that includes AbstractEntity's output.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.ConsignmentPickupScanTaskStatus;
import com.dortavik.zoom.common.enums.PickupScanType;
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

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Entity
@Table(name = "consignment_pickup_scan_task")
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@ToString(callSuper = true)
@Builder
public class ConsignmentPickupScanTask extends AbstractEntity implements Serializable {

  /**
   * With IDENTITY, the database assigns the id on insert, so it stays null until the entity is
   * persisted.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "consignment_id")
  private Long consignmentId;

  /**
   * Stored by constant name, so renaming an enum constant stops existing rows from mapping.
   */
  @Column(name = "status")
  @Enumerated(EnumType.STRING)
  private ConsignmentPickupScanTaskStatus status;

  @Column(name = "type")
  @Enumerated(EnumType.STRING)
  private PickupScanType pickupScanType;

  /**
   * The builder uses TRUE unless isActive(...) is called; the all-args constructor stores whatever
   * is passed, null included.
   */
  @Column(name = "is_active")
  @Builder.Default
  private Boolean isActive = Boolean.TRUE;
}
