/*
 * Maps one row of vehicle_pre_inspection, recording for a trip and task the trip type and whether
 * each checked item was found: container seal, hidden lock, tarpaulin, floor and ceiling
 * tarpaulins, and cargonet hooks. All ten fields are plain, each with one setter and one getter
 * and no validation, so whatever the caller sets is what gets stored.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.ZoomTripType;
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
@Table(name = "vehicle_pre_inspection")
public class VehiclePreInspection extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * Filled by the database identity column when the row is inserted, so it is null on a fresh
   * instance until it is persisted.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  /**
   * Not unique across the table, so many rows, one per trip, can hold the same trip type.
   */
  @Column(name = "trip_type")
  @Enumerated(EnumType.STRING)
  private ZoomTripType tripType;

  /**
   * tripId and taskId are bare numbers rather than associations, and neither column is declared
   * unique, so nothing in this class prevents two inspections for the same trip or task.
   */
  @Column(name = "trip_id")
  private Long tripId;

  /**
   * Each check is a boxed Boolean, so it can be null as well as true or false; code that unboxes
   * these getters to boolean must test for null first or it throws NullPointerException.
   */
  @Column(name = "is_container_sealed")
  private Boolean isContainerSealed;

  @Column(name = "hidden_lock_present")
  private Boolean hiddenLockPresent;

  @Column(name = "tarpaulin_present")
  private Boolean tarpaulinPresent;

  @Column(name = "cargonet_hooks_present")
  private Boolean cargonetHooksPresent;

  @Column(name = "floor_tarpaulin_present")
  private Boolean floorTarpaulinPresent;

  @Column(name = "ceiling_tarpaulin_present")
  private Boolean ceilingTarpaulinPresent;

  @Column(name = "task_id")
  private Long taskId;


  public void setId(Long id) {
    this.id = id;
  }

  public void setTripType(ZoomTripType tripType) {
    this.tripType = tripType;
  }

  public void setTripId(Long tripId) {
    this.tripId = tripId;
  }

  /**
   * Bean introspection derives the property name isContainerSealed from this setter and its
   * getter, not containerSealed, so mappers and expression languages must use that name.
   */
  public void setIsContainerSealed(Boolean isContainerSealed) {
    this.isContainerSealed = isContainerSealed;
  }

  public void setHiddenLockPresent(Boolean hiddenLockPresent) {
    this.hiddenLockPresent = hiddenLockPresent;
  }

  public void setTarpaulinPresent(Boolean tarpaulinPresent) {
    this.tarpaulinPresent = tarpaulinPresent;
  }

  public void setCargonetHooksPresent(Boolean cargonetHooksPresent) {
    this.cargonetHooksPresent = cargonetHooksPresent;
  }

  public void setFloorTarpaulinPresent(Boolean floorTarpaulinPresent) {
    this.floorTarpaulinPresent = floorTarpaulinPresent;
  }

  public void setCeilingTarpaulinPresent(Boolean ceilingTarpaulinPresent) {
    this.ceilingTarpaulinPresent = ceilingTarpaulinPresent;
  }


  public void setTaskId(Long taskId) {
    this.taskId = taskId;
  }

  public Long getId() {
    return id;
  }

  public ZoomTripType getTripType() {
    return tripType;
  }

  public Long getTripId() {
    return tripId;
  }

  public Boolean getIsContainerSealed() {
    return isContainerSealed;
  }

  public Boolean getHiddenLockPresent() {
    return hiddenLockPresent;
  }

  public Boolean getTarpaulinPresent() {
    return tarpaulinPresent;
  }

  public Boolean getCargonetHooksPresent() {
    return cargonetHooksPresent;
  }

  public Boolean getFloorTarpaulinPresent() {
    return floorTarpaulinPresent;
  }

  public Boolean getCeilingTarpaulinPresent() {
    return ceilingTarpaulinPresent;
  }

  public Long getTaskId() {
    return taskId;
  }


}
