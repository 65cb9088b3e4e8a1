/*
 * Maps oa_task_assignment, where each task record ties a trip and its ZoomTripType to a location,
 * a task type, two user ids, a status, a dock number and a scheduled window. Three timestamps are
 * DateTime values stored through the custom Hibernate type named in their @Type annotations.
 * @Auditable names "oatask" as the audit table. Only accessors are defined, so nothing here links
 * status to the timestamps or checks that the scheduled end comes after the scheduled start;
 * callers must keep those consistent.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.enums.TaskStatus;
import com.dortavik.zoom.common.enums.TaskType;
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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Type;
import org.joda.time.DateTime;

@Table(name = "oa_task_assignment")
@Entity
@Auditable(auditTableName = "oatask")
public class OATaskAssignment extends AbstractEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Unlike the other fields, id has package access, so any class in
	 * com.dortavik.zoom.common.model can read or write it directly without calling setId.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	Long id;
	
	@Column(name = "trip_id")
	private Long tripId;
	
	@Column(name = "trip_type")
	@Enumerated(EnumType.STRING)
	private ZoomTripType tripType;

	@Column(name = "location_id")
	private Long locationId;

	@Column(name = "task_type")
	@Enumerated(EnumType.STRING)
	private TaskType taskType;
	
	/**
	 * oa_user_id and user_id are independent columns, and nothing in this class copies or compares
	 * one against the other.
	 */
	@Column(name = "oa_user_id")
	private Long oaUserId;
	
	@Column(name = "user_id")
	private Long userId;
	
	/**
	 * Stored as the TaskStatus constant's name, so renaming a constant leaves existing rows with a
	 * value that cannot be mapped back.
	 */
	@Column(name = "status")
	@Enumerated(EnumType.STRING)
	private TaskStatus status;
	
	@Column(name = "assigned_at")
	@Temporal(TemporalType.TIMESTAMP)
	@Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
	private DateTime assignedAt;
	
	@Column(name = "assigned_by_id")
	private Long assignedById;
	
	@Column(name = "dock_number")
	private String dockNumber;

	/**
	 * The field is named scheduledTime but the column is scheduled_at, so JPQL and criteria
	 * queries must use scheduledTime while native SQL must use scheduled_at.
	 */
	@Column(name = "scheduled_at")
	@Temporal(TemporalType.TIMESTAMP)
	@Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
	private DateTime scheduledTime;
	
	@Column(name = "scheduled_end_time")
	@Temporal(TemporalType.TIMESTAMP)
	@Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
	private DateTime scheduledEndTime;
	
    @Column(name = "toli_id")
    private Long toliId;

	public Long getId() {
		return id;
	}

	public Long getTripId() {
		return tripId;
	}

	public ZoomTripType getTripType() {
		return tripType;
	}

	public Long getLocationId() {
		return locationId;
	}

	public TaskType getTaskType() {
		return taskType;
	}

	public Long getOaUserId() {
		return oaUserId;
	}

	public Long getUserId() {
		return userId;
	}

	public TaskStatus getStatus() {
		return status;
	}

	public DateTime getAssignedAt() {
		return assignedAt;
	}

	public Long getAssignedById() {
		return assignedById;
	}

	public String getDockNumber() {
		return dockNumber;
	}

	public DateTime getScheduledTime() {
		return scheduledTime;
	}
	
	public DateTime getScheduledEndTime() {
		return scheduledEndTime;
	}

	public Long getToliId() {
		return toliId;
	}
	
	public void setId(final Long id) {
		this.id = id;
	}

	public void setTripId(final Long tripId) {
		this.tripId = tripId;
	}

	public void setTripType(final ZoomTripType tripType) {
		this.tripType = tripType;
	}

	public void setLocationId(final Long locationId) {
		this.locationId = locationId;
	}

	public void setTaskType(final TaskType taskType) {
		this.taskType = taskType;
	}

	public void setOaUserId(final Long oaUserId) {
		this.oaUserId = oaUserId;
	}

	public void setUserId(final Long userId) {
		this.userId = userId;
	}

	public void setStatus(final TaskStatus status) {
		this.status = status;
	}

	public void setAssignedAt(final DateTime assignedAt) {
		this.assignedAt = assignedAt;
	}

	public void setAssignedById(final Long assignedById) {
		this.assignedById = assignedById;
	}

	public void setDockNumber(final String dockNumber) {
		this.dockNumber = dockNumber;
	}

	public void setScheduledTime(final DateTime scheduledTime) {
		this.scheduledTime = scheduledTime;
	}

	public void setScheduledEndTime(DateTime scheduledEndTime) {
		this.scheduledEndTime = scheduledEndTime;
	}

	public void setToliId(Long toliId) {
		this.toliId = toliId;
	}

}
