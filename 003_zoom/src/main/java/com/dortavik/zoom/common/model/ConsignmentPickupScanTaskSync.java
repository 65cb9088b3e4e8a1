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
import lombok.ToString;

/**
 * Links a barcode scanned at pickup to the WMS task it was synced to. Rows are soft-deleted through
 * isActive.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
@Entity
@Table(name = "consignment_pickup_scan_task_sync")
public class ConsignmentPickupScanTaskSync extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "task_id")
  private Long taskId;

  @Column(name = "barcode")
  private String barcode;

  @Column(name = "is_active")
  private Boolean isActive;
}
