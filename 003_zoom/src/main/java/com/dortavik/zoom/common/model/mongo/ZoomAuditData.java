/*
 * Maps one document of the zoom_audit collection that records a change event: when it happened,
 * which table and row it touched, who made it, the row's values as string pairs and the stack
 * trace captured at the time.
 */
package com.dortavik.zoom.common.model.mongo;

import java.util.List;
import java.util.Map;

import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import lombok.Getter;
import lombok.Setter;

import org.joda.time.DateTime;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "zoom_audit")
@Getter
@Setter
public class ZoomAuditData {

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private String id;

  @Field
  private DateTime createdAt;

  @Field
  private String table;

  @Field
  private Long tableRowId;

  @Field
  private String createdByEmail;

  @Field
  private Long createdById;

  @Field
  private String eventType;

  @Field
  private Map<String, String> row;

  /**
   * Holds one entry per stack frame.
   */
  @Field
  private List<StackTraceElement> stackTrace;

}
