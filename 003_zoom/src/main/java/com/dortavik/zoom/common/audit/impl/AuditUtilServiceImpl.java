/*
 * Publishes audit records for entities whose class carries Auditable. The audit method stamps the
 * entity's last-updated time. getAuditData then gathers the table name, row id, acting user,
 * key-sorted mapped data and current trace id. pushToKafka turns that data into an Avro record
 * through generateAvroRecord and hands it to the producer's sendAsync, using the configured topic
 * and the table name as key. The enable flag is read only just before sending, so environments
 * with auditing disabled still stamp the entity and build the data. Exceptions raised along the
 * way are logged in audit and not rethrown.
 */
package com.dortavik.zoom.common.audit.impl;

import brave.Span;
import brave.Tracer;
import brave.Tracing;
import brave.http.HttpTracing;
import brave.propagation.TraceContext;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.common.audit.AuditUtilService;
import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.model.neo4j.AbstractNeo4jEntity;
import com.dortavik.zoom.common.model.timescale.audit.ZoomBackendAuditData;
import com.dortavik.zoom.common.pojo.AbstractEntity;
import com.dortavik.zoom.util.commons.exception.ZoomException;
import com.dortavik.zoom.util.service.KafkaProducerService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;

import org.apache.avro.Schema;
import org.apache.avro.generic.GenericData;
import org.apache.avro.generic.GenericRecord;
import org.hibernate.event.spi.EventType;
import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;

@Service
public class AuditUtilServiceImpl implements AuditUtilService {

  private static final Logger log = LoggerFactory.getLogger(AuditUtilServiceImpl.class);

  /**
   * Boxed flag that pushToKafka unboxes, so the property must resolve to true or false.
   */
  @Value("${zoom.backend.audit.enable}")
  private Boolean isAuditEnabled;

  @Value("${zoom.backend.audit.sink.topic}")
  private String auditSinkTopic;
  
  @Qualifier("ZoomUtilsKafkaProducerService")
  private final KafkaProducerService<String, Object> kafkaProducerService;
  
  @Autowired
  private HttpTracing httpTracing;
  
  private final ObjectMapper objectMapper;

  /**
   * The schema is parsed once for the class. trace_id is the only nullable field, a union with
   * null that defaults to null, so every other field needs a non-null value before the record is
   * serialized.
   */
  private static final Schema zoomBackendAuditSchema =
      new Schema.Parser().parse("{\"type\":\"record\",\"name\":\"ZoomBackendAudit\",\"fields\":"
              + "[{\"name\":\"created_at\",\"type\":\"long\"},"
              + "{\"name\":\"created_by_email\",\"type\":\"string\"},"
              + "{\"name\":\"table_name\",\"type\":\"string\"},"
              + "{\"name\":\"table_row_id\",\"type\":\"long\"},"
              + "{\"name\":\"event_type\",\"type\":\"string\"},"
              + "{\"name\":\"row\",\"type\":\"string\"},"
              + "{\"name\":\"trace_id\",\"type\": "
              + "[\"null\", \"string\"], \"default\": null}]}");

  @Override
  public boolean isAuditable(Object entity) {
    //check if entity is of type Auditable
    return entity.getClass().isAnnotationPresent(Auditable.class);
  }

  @Override
  public void audit(Object entity, EventType eventType) {
	// Entities without Auditable are ignored silently. For audited ones, the catch below turns any
	// failure, including an unknown entity type, into a log line, so it does not reach the caller.
	if (this.isAuditable(entity)) {
      try {
        // AbstractEntity takes a DateTime and AbstractNeo4jEntity takes epoch millis; any other
        // auditable type throws and is only logged.
        if (entity instanceof AbstractEntity) {
          ((AbstractEntity) entity).setLastUpdatedAt(DateTime.now());
        } else if (entity instanceof AbstractNeo4jEntity) {
          ((AbstractNeo4jEntity) entity).setLastUpdatedAt(DateTime.now().getMillis());
        } else {
          throw new ZoomException("Unknown entity type for auditing");
        }
        ZoomBackendAuditData data = getAuditData(entity, eventType);
        pushToKafka(data);

      } catch (Exception e) {        
        log.error("Error in Auditing", e);
      }
    }
  }

  /**
   * Builds the data object in a set order: time, event name, table, row id, user, row snapshot,
   * trace id. Reflection failures surface as checked exceptions for audit to log.
   */
  private ZoomBackendAuditData getAuditData(Object entity, EventType eventType)
      throws IllegalAccessException, NoSuchFieldException {
    ZoomBackendAuditData zoomBackendAuditData = new ZoomBackendAuditData();
    zoomBackendAuditData.setCreatedAt(DateTime.now());
    zoomBackendAuditData.setEventType(eventType.eventName());
    zoomBackendAuditData.setTableName(entity.getClass()
        .getAnnotation(Auditable.class)
        .auditTableName());
    // getDeclaredField searches only the concrete class, so the key field must be declared there
    // and not in a superclass, otherwise NoSuchFieldException follows.
    Field field = entity.getClass()
                        .getDeclaredField(entity.getClass()
                                                .getAnnotation(Auditable.class)
                                                .auditTablePrimaryKeyFieldName());
    field.setAccessible(true);

    // The cast needs the key field to hold a Long or null; any other type throws
    // ClassCastException.
    Long id = (Long) field.get(entity);
    zoomBackendAuditData.setTableRowId(id);
    String username;
    try {
      // Expects a String principal. A missing authentication (NullPointerException) or a principal
      // of another type (ClassCastException) falls back to the fixed account below.
      username = (String) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
    } catch (Exception e) {
      username = "master@company.example";
    }
    zoomBackendAuditData.setCreatedByEmail(username);
    Map<String, String> treeMap;
    if (entity instanceof AbstractEntity) {
      // Copying into a TreeMap sorts the entries by key, so the JSON row always lists keys in the
      // same order, for example id before name before status.
      treeMap = new TreeMap<>(((AbstractEntity) entity).getMappedData());
    } else if (entity instanceof AbstractNeo4jEntity) {
      treeMap = new TreeMap<>(((AbstractNeo4jEntity) entity).getMappedData());
    } else {
      throw new ZoomException("Unknown entity type for auditing");
    }
    zoomBackendAuditData.setRow(treeMap);
    // Every link in this chain may yield null: no tracing bean, or no current span. trace_id then
    // ends up null, which the schema allows.
    zoomBackendAuditData.setTraceId(Optional.ofNullable(httpTracing)
        .map(HttpTracing::tracing)
        .map(Tracing::tracer)
        .map(Tracer::currentSpan)
        .map(Span::context)
        .map(TraceContext::traceIdString)
        .orElse(null));
    return zoomBackendAuditData;
  }

  private void pushToKafka(ZoomBackendAuditData zoomBackendAuditData) throws JsonProcessingException {
    // Disabled auditing stops the work only at this point, after the entity was stamped and the
    // data was built.
    if(!this.isAuditEnabled) {
      log.info("Audit is disabled on this environment.");
      return;
    }
    // The table name is the message key, so with key-hash partitioning all records for one table
    // go to the same partition.
    kafkaProducerService.sendAsync(this.auditSinkTopic, zoomBackendAuditData
        .getTableName(), this.generateAvroRecord(zoomBackendAuditData),true);
  }

  /**
   * Keeps the non-null frames whose text contains the fragment in the condition, then reverses
   * them so the outermost matching caller comes first; frames [A, B, C] that all match come back
   * as [C, B, A].
   */
  private List<StackTraceElement> getStackTrace(List<StackTraceElement> stackTraceElements) {
    List<StackTraceElement> stackTrace = new ArrayList<>();
    for (StackTraceElement ste : stackTraceElements) {
      if (ste != null && ste.toString()
          .contains("dortavik")) { //validate if it can be null here
        stackTrace.add(ste);
      }
    }
    Collections.reverse(stackTrace);
    return stackTrace;
  }

  /**
   * Copies each data field into its schema slot. created_at becomes epoch millis, and Jackson
   * writes the row map as a JSON string, which is where JsonProcessingException can arise.
   */
  private GenericRecord generateAvroRecord(ZoomBackendAuditData zoomBackendAuditData)
      throws JsonProcessingException {
    GenericRecord avroRecord = new GenericData.Record(zoomBackendAuditSchema);
    avroRecord.put("created_at",
        zoomBackendAuditData.getCreatedAt()
                            .getMillis());
    avroRecord.put("created_by_email", zoomBackendAuditData.getCreatedByEmail());
    avroRecord.put("table_name", zoomBackendAuditData.getTableName());
    // table_row_id is a plain long in the schema, so a null id is not accepted when the record is
    // serialized.
    avroRecord.put("table_row_id", zoomBackendAuditData.getTableRowId());
    avroRecord.put("event_type", zoomBackendAuditData.getEventType());
    avroRecord.put("row",
        objectMapper.writeValueAsString(zoomBackendAuditData.getRow()));
    avroRecord.put("trace_id",
        zoomBackendAuditData.getTraceId());
    return avroRecord;
  }

  @Autowired
  public AuditUtilServiceImpl(KafkaProducerService<String, Object> kafkaProducerService,
	      ObjectMapper objectMapper) {
    this.kafkaProducerService = kafkaProducerService;
    this.objectMapper = objectMapper;
  }
}
