package com.dortavik.zoom.common.audit.impl;

import com.dortavik.zoom.common.audit.AuditUtilService;
import com.dortavik.zoom.common.audit.HistoryUtilService;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import org.hibernate.event.spi.EventType;
import org.hibernate.event.spi.PostUpdateEvent;
import org.hibernate.event.spi.PostUpdateEventListener;
import org.hibernate.persister.entity.EntityPersister;
import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AuditPostUpdateEventListener implements PostUpdateEventListener {

  private static final Logger log = LoggerFactory.getLogger(AuditPostUpdateEventListener.class);
  
  private static final long serialVersionUID = 1L;

  @Autowired
  private AuditUtilService auditUtilService;

  @Autowired
  private HistoryUtilService historyService;

  @Override
  public void onPostUpdate(PostUpdateEvent event) {
	
    // History is recorded before the skip checks below, so skipped updates still get history rows.
    historyService.addToHistory(event);
    int[] dirtyProperties = event.getDirtyProperties();
    // An update whose only change is a single DateTime property is not audited.
    if (dirtyProperties.length == 1 && event.getState()[dirtyProperties[0]] instanceof DateTime) {
      return;
    }
    // Two dirty properties plus a "version" key in the mapped data skips the audit, whichever two
    // fields changed. If the cast or the mapping throws, the code falls through and audits anyway.
    if(dirtyProperties.length == 2) {
      try {
        if(((AbstractEntity)event.getEntity()).getMappedData().containsKey("version")) {
          return;
        }
      }catch(Exception e)  {
    	log.warn("Exception in audit log" + e.getMessage());
      }
    }
    auditUtilService.audit(event.getEntity(), EventType.POST_UPDATE);
  }

  @Override
  public boolean requiresPostCommitHanding(EntityPersister entityPersister) {
    return false;
  }
}
