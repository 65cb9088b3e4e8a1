/*
 * Declares sequence storage: drawing count values for an entity type and key, and saving a
 * Sequence.
 */
package com.dortavik.zoom.billing.dao;

import com.dortavik.zoom.billing.entity.mysql.Sequence;
import com.dortavik.zoom.billing.enums.ZBEntityType;

public interface SequenceDao {

  int getAndUpdateNextSequence(ZBEntityType entityType, String entityKey, int count);

  void save(Sequence sequence);

}
