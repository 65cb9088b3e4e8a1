/*
 * Declares batch discount operations over a ClientDiscount and its BatchDiscountMetadata.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.entity.mongo.BatchDiscountMetadata;
import com.dortavik.zoom.billing.entity.mongo.ClientDiscount;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;

public interface BatchDiscountService {

  /**
   * Takes an Integer cycle and Long start and end timestamps along with the discount.
   */
  void applyDiscountOnTrigger(ClientDiscount discount, Integer cycle,
      Long startTimestamp, Long endTimestamp);

  void markBatchDirty(ConsignmentBook consignmentBook);

  BatchDiscountMetadata updateBatchDiscount(BatchDiscountMetadata metadata);
}
