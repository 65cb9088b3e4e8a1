/*
 * Declares create, lookup by client code, ServiceType and booking timestamp, total updates,
 * discard by discount code, and dirty marking for BatchDiscountMetadata.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.zoom.billing.dto.BatchDiscountMetadataDto;
import com.dortavik.zoom.billing.entity.mongo.BatchDiscountMetadata;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;

import java.math.BigDecimal;
import java.util.List;

public interface BatchDiscountMetadataService {

  void create(BatchDiscountMetadataDto metadataDto);

  List<BatchDiscountMetadata> getMetadataForClientAndBookingTimestamp(String clientCode,
      ServiceType serviceType, Long bookingTimestamp);

  /**
   * Takes revenue, charged weight and discount totals as BigDecimal and returns the updated
   * metadata object.
   */
  BatchDiscountMetadata update(BatchDiscountMetadata metadata, BigDecimal totalRevenue, BigDecimal totalChargedWeight, BigDecimal totalDiscount);

  void discardMetadata(String discountCode);

  void save(List<BatchDiscountMetadata> metadata);

  List<BatchDiscountMetadata> getDirtyMetadata();

  /**
   * Overloaded to accept either one ConsignmentBook or a list of them.
   */
  void markDirty(ConsignmentBook cnBook);

  void markDirty(List<ConsignmentBook> cnBooks);

  BatchDiscountMetadata save(BatchDiscountMetadata metadata);
}
