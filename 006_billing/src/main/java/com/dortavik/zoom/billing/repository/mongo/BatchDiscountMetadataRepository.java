/*
 * Spring Data MongoDB repository for BatchDiscountMetadata, with derived lookups by discount code,
 * by client validity window and by dirty flag, plus a hand-written JSON overlap query.
 */
package com.dortavik.zoom.billing.repository.mongo;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.zoom.billing.entity.mongo.BatchDiscountMetadata;

import java.util.List;

import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.data.mongodb.repository.Query;

public interface BatchDiscountMetadataRepository extends MongoRepository<BatchDiscountMetadata, String> {

  List<BatchDiscountMetadata> findByDiscountCodeAndIsActiveIsTrue(String discountCode);

  /**
   * Matches active records whose start is at or before the first timestamp and whose end is at or
   * after the second, so the stored window must cover the whole booking range.
   */
  List<BatchDiscountMetadata> findByClientCodeAndServiceTypeAndStartTimestampIsLessThanEqualAndEndTimestampIsGreaterThanEqualAndIsActiveIsTrue(
      String clientCode, ServiceType serviceType, Long bookingStartTimestamp,
      Long bookingEndTimestamp);

  List<BatchDiscountMetadata> findByDirtyIsTrueAndIsActiveIsTrue();

  /**
   * Returns active records for the client whose window contains ?1, contains ?2, or lies wholly
   * inside [?1, ?2]; for a booking 1–10, a window 5–8 matches only the third branch and a window
   * 8–15 matches the second.
   */
  @Query("{ client_code : ?0, is_active : true , $or : [ { start_timestamp : { $lte : ?1}, end_timestamp : { $gte : ?1} }, { start_timestamp : { $lte : ?2}, end_timestamp : { $gte : ?2} }, { start_timestamp : { $gte : ?1}, end_timestamp : { $lte : ?2} }] }")
  List<BatchDiscountMetadata> findByClientCodeAndMinimumAndMaximumBookingTime(String clientCode,
      Long bookingStartTimestamp, Long bookingEndTimestamp);
}
