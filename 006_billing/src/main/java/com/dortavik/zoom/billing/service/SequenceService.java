package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.enums.ZBEntityType;

public interface SequenceService {

  int getAndUpdateNextSequence(ZBEntityType zbEntityType,
      String financialYear);

  /**
   * The increment is explicit here. Sequences are scoped per entity type and financial year.
   */
  int getAndUpdateNextSequence(ZBEntityType zbEntityType,
      String financialYear, int incrementSequenceBy);
}
