/*
 * Contract for deciding whether an entity is audited, and for recording an audit for a Hibernate
 * event type.
 */
package com.dortavik.zoom.common.audit;

import org.hibernate.event.spi.EventType;

public interface AuditUtilService {
  boolean isAuditable(Object entity);

  void audit(Object entity, EventType eventType);
}
