/*
 * Lets change handlers register themselves as the processor for a field category.
 */
package com.dortavik.zoom.billing.service.changelog;

import com.dortavik.zoom.billing.enums.ChangeLog.FieldCategory;

public interface ChangeLogHandlerRegistry {

  void registerHandler(FieldCategory fieldCategory, ChangeLogHandler changeLogHandler);
}
