/*
 * Persists one record of a scheduled task run: the task id, start and finish times, whether an
 * exception occurred and the instance it ran on. A history row relates to a ScheduleTaskConfig
 * only through the task_id value that both tables hold.
 */
package com.dortavik.zoom.common.model;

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
@Table(name = "schedule_task_history")
public class ScheduleTaskHistory extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  @Id
  @Column(name = "id")
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "task_id")
  private String taskId;

  /**
   * Both timestamps are declared non-nullable yet start null, so startedAt and finishedAt must be
   * set before the row is written.
   */
  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "started_at", nullable = false)
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  protected DateTime startedAt = null;

  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "finished_at", nullable = false)
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  protected DateTime finishedAt = null;

  /**
   * The Java field name differs from its exception_occured column, so the metamodel and queries
   * use exception. It defaults to 0 for a new record.
   */
  @Column(name = "exception_occured")
  protected int exception = 0;

  @Column(name = "running_on_instance")
  private String runningOnInstance;

  public Long getId() {
    return id;
  }

  public String getTaskId() {
    return taskId;
  }

  public DateTime getStartedAt() {
    return startedAt;
  }

  public DateTime getFinishedAt() {
    return finishedAt;
  }

  public int getException() {
    return exception;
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

  public void setStartedAt(final DateTime startedAt) {
    this.startedAt = startedAt;
  }

  public void setFinishedAt(final DateTime finishedAt) {
    this.finishedAt = finishedAt;
  }

  public void setException(final int exception) {
    this.exception = exception;
  }

  public void setRunningOnInstance(final String runningOnInstance) {
    this.runningOnInstance = runningOnInstance;
  }
}
