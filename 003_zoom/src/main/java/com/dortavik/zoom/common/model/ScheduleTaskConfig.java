/*
 * Persists the schedule for one task: its cron expression, when it last ran and is next due, its
 * running and active state, whether it may run on the API server and which instance it runs on.
 * The class carries the project's Auditable annotation, which names schedule_task_config as its
 * audit table. The int columns get defaults at field level, so a newly built instance has
 * isRunning and isActive at 1 and runOnApiServer at 0.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Type;
import org.joda.time.DateTime;

@Entity
@Table(name = "schedule_task_config")
@Auditable(auditTableName = "schedule_task_config")
public class ScheduleTaskConfig extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  @Id
  @Column(name = "id")
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "task_id")
  private String taskId;

  /**
   * The column is declared non-nullable, so a cron expression must be set before the row is
   * inserted.
   */
  @Column(name = "cron_expression", nullable = false)
  protected String cronExpression;

  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "last_executed_at")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  protected DateTime lastExecutedAt = null;

  /**
   * A plain int rather than a boolean. The entity itself does not limit it to 0 or 1, and the same
   * holds for isRunning and isActive.
   */
  @Column(name = "run_on_api_server")
  protected int runOnApiServer = 0;

  @Column(name = "is_running")
  protected int isRunning = 1;

  @Column(name = "is_active")
  protected int isActive = 1;

  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "next_execution_at")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  protected DateTime nextExecutionAt = null;

  @Column(name = "running_on_instance")
  private String runningOnInstance;

  @Override
  public String toString() {
    // Joins three fields with colons: taskId "cleanup", cron "0 0 * * * ?" and isActive 1 give
    // "cleanup:0 0 * * * ?:1". A null field prints as "null".
    return taskId + ":" + cronExpression + ":" + isActive;
  }

  public Long getId() {
    return id;
  }

  public String getTaskId() {
    return taskId;
  }

  public String getCronExpression() {
    return cronExpression;
  }

  public DateTime getLastExecutedAt() {
    return lastExecutedAt;
  }

  public int getRunOnApiServer() {
    return runOnApiServer;
  }

  public int getIsRunning() {
    return isRunning;
  }

  public int getIsActive() {
    return isActive;
  }

  public DateTime getNextExecutionAt() {
    return nextExecutionAt;
  }

  public String getRunningOnInstance() {
    return runningOnInstance;
  }

  public void setId(final Long id) {
    this.id = id;
  }

  public void setTaskId(final String taskId) {
    this.taskId = taskId;
  }

  public void setCronExpression(final String cronExpression) {
    this.cronExpression = cronExpression;
  }

  public void setLastExecutedAt(final DateTime lastExecutedAt) {
    this.lastExecutedAt = lastExecutedAt;
  }

  public void setRunOnApiServer(final int runOnApiServer) {
    this.runOnApiServer = runOnApiServer;
  }

  public void setIsRunning(final int isRunning) {
    this.isRunning = isRunning;
  }

  public void setIsActive(final int isActive) {
    this.isActive = isActive;
  }

  public void setNextExecutionAt(final DateTime nextExecutionAt) {
    this.nextExecutionAt = nextExecutionAt;
  }

  public void setRunningOnInstance(final String runningOnInstance) {
    this.runningOnInstance = runningOnInstance;
  }
}
