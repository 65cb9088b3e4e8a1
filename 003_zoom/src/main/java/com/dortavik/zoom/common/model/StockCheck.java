/*
 * JPA entity for the stock_check table, where each row records one check of a box. A row holds the
 * box by id and barcode, its consignment by id and by cnote, the task and location, a check type,
 * a status and a nullable deps reason id. The class only stores these values and maps no
 * relationships, so the ids are plain numbers that nothing here ties to other entities. It also
 * carries the Auditable marker naming stock_check.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.enums.StockCheckStatus;
import com.dortavik.zoom.common.enums.StockCheckType;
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

@Entity
@Table(name = "stock_check")
@Auditable(auditTableName = "stock_check")
public class StockCheck extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;
  /**
   * The database assigns the id on insert, so it stays null on a new instance until the instance
   * is persisted.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;
  /**
   * boxId and barCode are stored independently, as are consignmentId and cnote. Setting one value
   * of a pair does not update the other, so code writing a row has to set both to match.
   */
  @Column(name = "box_id")
  private Long boxId;
  @Column(name = "bar_code")
  private String barCode;
  @Column(name = "consignment_id")
  private Long consignmentId;
  @Column(name = "cnote")
  private String cnote;
  @Column(name = "task_id")
  private Long taskId;
  /**
   * Both enums here are stored by constant name. Renaming a StockCheckStatus or StockCheckType
   * constant makes existing rows fail to load, while adding or reordering constants does not.
   */
  @Column(name = "status")
  @Enumerated(EnumType.STRING)
  private StockCheckStatus status;
  @Column(name = "location_id")
  private Long locationId;
  @Column(name = "check_type")
  @Enumerated(EnumType.STRING)
  private StockCheckType checkType;
  @Column(name = "deps_reason_id")
  private Long depsReasonId;

  public Long getId() {
    return id;
  }

  public Long getBoxId() {
    return boxId;
  }

  public String getBarCode() {
    return barCode;
  }

  public Long getConsignmentId() {
    return consignmentId;
  }

  public String getCnote() {
    return cnote;
  }

  public Long getTaskId() {
    return taskId;
  }

  public StockCheckStatus getStatus() {
    return status;
  }

  public Long getLocationId() {
    return locationId;
  }

  public StockCheckType getCheckType() {
    return checkType;
  }

  public Long getDepsReasonId() {
    return depsReasonId;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setBoxId(Long boxId) {
    this.boxId = boxId;
  }

  public void setBarCode(String barCode) {
    this.barCode = barCode;
  }

  public void setConsignmentId(Long consignmentId) {
    this.consignmentId = consignmentId;
  }

  public void setCnote(String cnote) {
    this.cnote = cnote;
  }

  public void setTaskId(Long taskId) {
    this.taskId = taskId;
  }

  public void setStatus(StockCheckStatus status) {
    this.status = status;
  }

  public void setLocationId(Long locationId) {
    this.locationId = locationId;
  }

  public void setCheckType(StockCheckType checkType) {
    this.checkType = checkType;
  }

  public void setDepsReasonId(Long depsReasonId) {
    this.depsReasonId = depsReasonId;
  }
}
