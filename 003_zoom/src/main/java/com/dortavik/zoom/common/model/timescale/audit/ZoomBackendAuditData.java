/*
 * JPA entity for the zoom_backend_audit table, one row per recorded event on another table: when
 * and by which email, the table name and row id, the event type, a trace id and a snapshot of the
 * row as string pairs. It extends no base entity, so it has only the fields declared here.
 */
package com.dortavik.zoom.common.model.timescale.audit;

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

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

import org.hibernate.annotations.Type;
import org.joda.time.DateTime;

@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE, makeFinal = false)
@ToString(callSuper = true)
@Entity
@Table(name = "zoom_backend_audit")
public class ZoomBackendAuditData implements Serializable {

  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  Long id;

  /**
   * createdAt is read and written through the named custom Hibernate type rather than the
   * provider's default date handling.
   */
  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "created_at")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  DateTime createdAt;

  @Column(name = "created_by_email")
  String createdByEmail;

  @Column(name = "table_name")
  String tableName;

  @Column(name = "table_row_id")
  Long tableRowId;

  @Column(name = "event_type")
  String eventType;

  /**
   * JsonConverter turns the whole map into one column value and back, so the map's keys are not
   * separate columns.
   */
  @Convert(converter = JsonConverter.class)
  @Column(name = "row")
  Map<String, String> row;

  @Column(name = "trace_id")
  String traceId;
}
