/*
 * Maps one row of trip_uploaded_files, linking a stored file's S3 URL to its trip and, optionally,
 * to a manifest and a task, with the file kind and task kind kept as enum names. Every field has a
 * plain setter and getter and there is no other logic.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.FileTypes;
import com.dortavik.zoom.common.enums.TaskType;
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
@Table(name = "trip_uploaded_files")
public class TripUploadedFiles extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 7918909795499532877L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Enumerated(EnumType.STRING)
  @Column(name = "file_type")
  private FileTypes fileType;

  /**
   * trip_id and task_type are declared non-null while manifest_id and task_id are not, so a row
   * must name its trip and task kind but may omit the manifest and task.
   */
  @Column(name = "trip_id", nullable = false)
  private Long tripId;

  @Column(name = "manifest_id")
  private Long manifestId;

  @Column(name = "task_id")
  private Long taskId;

  @Enumerated(EnumType.STRING)
  @Column(name = "task_type", nullable = false)
  private TaskType taskType;

  /**
   * Declared unique and non-null, so a given URL can belong to at most one row; saving a second
   * row with the same URL fails at the database constraint.
   */
  @Column(name = "s3URL", unique = true, nullable = false)
  private String s3URL;

  public void setId(Long id) {
    this.id = id;
  }

  public void setFileType(FileTypes fileType) {
    this.fileType = fileType;
  }

  public void setTripId(Long tripId) {
    this.tripId = tripId;
  }

  public void setManifestId(Long manifestId) {
    this.manifestId = manifestId;
  }

  public void setTaskId(Long taskId) {
    this.taskId = taskId;
  }

  public void setTaskType(TaskType taskType) {
    this.taskType = taskType;
  }

  public void setS3URL(String s3URL) {
    this.s3URL = s3URL;
  }
  public Long getId() {
    return id;
  }

  public FileTypes getFileType() {
    return fileType;
  }

  public Long getTripId() {
    return tripId;
  }

  public Long getManifestId() {
    return manifestId;
  }

  public Long getTaskId() {
    return taskId;
  }

  public TaskType getTaskType() {
    return taskType;
  }

  public String getS3URL() {
    return s3URL;
  }
}
