/*
 * Hibernate pre-update listener that only logs, at debug level, the simple class name and mapped
 * id of AbstractEntity updates. It returns false so Hibernate does not veto the update.
 */
package com.dortavik.zoom.common.audit.impl;

import com.dortavik.zoom.common.pojo.AbstractEntity;

import org.hibernate.event.spi.PreUpdateEvent;
import org.hibernate.event.spi.PreUpdateEventListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
@Deprecated
public class TempPreUpdateEventListener implements PreUpdateEventListener {

  private static final Logger log = LoggerFactory.getLogger(TempPreUpdateEventListener.class);

  @Override
  public boolean onPreUpdate(PreUpdateEvent event) {
    if (event.getEntity() instanceof AbstractEntity) {
      AbstractEntity entity = (AbstractEntity) event.getEntity();
      try {
        log.debug("update entity: {}, id: {}",
          entity.getClass().getSimpleName(), entity.getMappedData().get("id"));
      } catch (IllegalAccessException e) {
        log.debug("update entity: {}", entity.getClass().getSimpleName());
      }
    }
    return false;
  }
}
