/*
 * JPA entity for one audit event in zoom_backend_audit: who caused it, when, which table row it
 * touched, the event type, a snapshot of the row as string pairs and a trace id. Instances are
 * built through the builder or all-args constructor and persisted with a database-generated id;
 * fields left out of the builder stay null.
 */
package com.dortavik.zoom.common.model.timescale;

import com.dortavik.zoom.common.converter.JsonConverter;

import java.io.Serializable;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.hibernate.annotations.Type;
import org.joda.time.DateTime;

@Entity
@Table(name = "zoom_backend_audit")
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString(callSuper = true)
public class ZoomBackendAuditData implements Serializable{

  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  /**
   * The timestamp is mapped through the named Hibernate user type instead of a plain temporal
   * column.
   */
  @Column(name="created_at")
  @Temporal(TemporalType.TIMESTAMP)
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  private DateTime createdAt;

  @Column(name="created_by_email")
  private String createdByEmail;

  @Column(name="table_name")
  private String tableName;

  /**
   * Together with tableName, this points at the audited row in its own table.
   */
  @Column(name="table_row_id")
  private Long tableRowId;

  @Column(name="event_type")
  private String eventType;

  /**
   * The map goes through JsonConverter on write and read, so only what that converter handles
   * round-trips into the row column.
   */
  @Convert(converter = JsonConverter.class)
  @Column(name = "row")
  private Map<String, String> row;

  @Column(name = "trace_id")
  private String traceId;


  public Long getId() {
    return this.id;
  }

  public DateTime getCreatedAt() {
    return this.createdAt;
  }

  public String getCreatedByEmail() {
    return this.createdByEmail;
  }

  public String getTableName() {
    return this.tableName;
  }

  public Long getTableRowId() {
    return this.tableRowId;
  }

  public String getEventType() {
    return this.eventType;
  }

  /**
   * Returns the stored map itself, so changes made by the caller alter this entity's state.
   */
  public Map<String, String> getRow() {
    return this.row;
  }

  public String getTraceId() {
    return this.traceId;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setCreatedAt(DateTime createdAt) {
    this.createdAt = createdAt;
  }

  public void setCreatedByEmail(String createdByEmail) {
    this.createdByEmail = createdByEmail;
  }

  public void setTableName(String tableName) {
    this.tableName = tableName;
  }

  public void setTableRowId(Long tableRowId) {
    this.tableRowId = tableRowId;
  }

  public void setEventType(String eventType) {
    this.eventType = eventType;
  }

  public void setRow(Map<String, String> row) {
    this.row = row;
  }

  public void setTraceId(String traceId) {
    this.traceId = traceId;
  }
}
