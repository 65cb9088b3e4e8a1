/*
 * Contract for writing history rows from Hibernate post-update and post-insert events.
 */
package com.dortavik.zoom.common.audit;

import org.hibernate.event.spi.PostInsertEvent;
import org.hibernate.event.spi.PostUpdateEvent;

public interface HistoryUtilService {

  void addToHistory(PostUpdateEvent event);

  void addToHistory(PostInsertEvent event);
}
