/*
 * Declares getting and advancing a sequence number per entity type and key. One overload takes a
 * count.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.enums.ZBEntityType;

public interface SequenceService {

  int getAndUpdateNextSequence(ZBEntityType entityType,
      String entityKey);

  int getAndUpdateNextSequence(ZBEntityType entityType,
      String entityKey, int count);
}
