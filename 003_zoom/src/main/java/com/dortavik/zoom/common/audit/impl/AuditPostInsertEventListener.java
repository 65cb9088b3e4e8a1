/*
 * Hibernate post-insert listener. It first asks the history service to record the new entity, then
 * sends the entity to the audit service as POST_INSERT.
 */
package com.dortavik.zoom.common.audit.impl;

import com.dortavik.zoom.common.audit.AuditUtilService;
import com.dortavik.zoom.common.audit.HistoryUtilService;

import org.hibernate.event.spi.EventType;
import org.hibernate.event.spi.PostInsertEvent;
import org.hibernate.event.spi.PostInsertEventListener;
import org.hibernate.persister.entity.EntityPersister;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AuditPostInsertEventListener implements PostInsertEventListener {

  private static final long serialVersionUID = 1L;

  @Autowired
  private AuditUtilService auditUtilService;

  @Autowired
  private HistoryUtilService historyService;

  @Override
  public void onPostInsert(PostInsertEvent event) {
    // History runs first and nothing here catches its exceptions, so a failed history save
    // propagates and the audit call below never runs.
    historyService.addToHistory(event);
    auditUtilService.audit(event.getEntity(), EventType.POST_INSERT);
  }

  @Override
  public boolean requiresPostCommitHanding(EntityPersister entityPersister) {
    // Returning false means no post-commit handling is requested.
    return false;
  }

}
