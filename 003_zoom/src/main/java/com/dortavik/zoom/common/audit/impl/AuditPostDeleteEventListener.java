/*
 * Hibernate post-delete listener that passes every deleted entity to AuditUtilService with the
 * POST_DELETE type. The audit service decides whether the entity is auditable and logs its own
 * failures, so this listener holds no logic.
 */
package com.dortavik.zoom.common.audit.impl;

import com.dortavik.zoom.common.audit.AuditUtilService;

import org.hibernate.event.spi.EventType;
import org.hibernate.event.spi.PostDeleteEvent;
import org.hibernate.event.spi.PostDeleteEventListener;
import org.hibernate.persister.entity.EntityPersister;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AuditPostDeleteEventListener implements PostDeleteEventListener {

  private static final long serialVersionUID = 1L;

  @Autowired
  private AuditUtilService auditUtilService;
    
  @Override
  public void onPostDelete(PostDeleteEvent event) {

    auditUtilService.audit(event.getEntity(), EventType.POST_DELETE);
  }

  @Override
  public boolean requiresPostCommitHanding(EntityPersister entityPersister) {
    // Returning false tells Hibernate that this listener needs no post-commit handling.
    return false;
  }
}
