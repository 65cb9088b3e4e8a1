/*
 * Stores ClientDiscount documents and serves paged searches by validity start, status and service
 * type, optionally narrowed by client and micro-market codes, plus lookups by code, overlap checks
 * and batch-cycle queries. Derived methods build their filters from the method name; two use
 * hand-written JSON queries with positional ?n parameters.
 */
package com.dortavik.zoom.billing.repository.mongo;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.zoom.billing.entity.mongo.ClientDiscount;
import com.dortavik.zoom.billing.enums.Discount.DiscountStatus;
import com.dortavik.zoom.billing.enums.Discount.DiscountType;

import java.util.List;
import java.util.Set;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.data.mongodb.repository.Query;

public interface ClientDiscountRepository extends MongoRepository<ClientDiscount, String> {

  /**
   * Status matches any value in the list, and results come back one page at a time as set by the
   * Pageable.
   */
  Page<ClientDiscount> findByValidFromBetweenAndStatusInAndServiceType(Long from, Long to,
      List<DiscountStatus> status, ServiceType serviceType, Pageable pageable);

  Page<ClientDiscount> findByClientCodeInAndValidFromBetweenAndStatusInAndServiceType(
      List<String> clientCode, Long from, Long to, List<DiscountStatus> status,
      ServiceType serviceType, Pageable pageable);

  Page<ClientDiscount> findByZoomMicroMarketCodeInAndValidFromBetweenAndStatusInAndServiceType(
      List<String> zoomMicroMarketCode, Long from, Long to, List<DiscountStatus> status,
      ServiceType serviceType, Pageable pageable);

  Page<ClientDiscount> findByClientCodeInAndZoomMicroMarketCodeInAndValidFromBetweenAndStatusInAndServiceType(
      List<String> clientCodes, List<String> zoomMicroMarketCodes, Long from,
      Long to, List<DiscountStatus> status,
      ServiceType serviceType, Pageable pageable);

  ClientDiscount findByCodeIs(String code);

  /**
   * Returns discounts valid across the whole span: starting at or before from and ending at or
   * after to.
   */
  List<ClientDiscount> findByClientCodeInAndValidFromIsLessThanEqualAndValidToIsGreaterThanEqual(
      List<String> clientCode, Long from, Long to);

  /**
   * Spring Data splits a derived name at Or, so this runs (client in list AND validFrom >= from)
   * OR validTo <= to; the second branch is not limited to the given clients.
   */
  List<ClientDiscount> findByClientCodeInAndValidFromIsGreaterThanEqualOrValidToIsLessThanEqual(
      List<String> clientCode, Long from, Long to);

  /**
   * Returns ACTIVE or PENDING discounts of the clients whose period touches [from, to] by starting
   * inside it, ending inside it or spanning it; for from=10, to=20, a discount 12–30 hits the
   * first branch and 5–25 only the third.
   */
  @Query("{client_code : {$in : ?0}, status : {$in : ['ACTIVE','PENDING']}, $or : "
      + "[{valid_from : {$gte : ?1, $lte : ?2}}, {valid_to : {$gte : ?1, $lte : ?2}},"
      + "{valid_from : {$lte : ?1}, valid_to : {$gte : ?2}}]}")
  List<ClientDiscount> findOverlappingDiscounts(List<String> clientCodes, Long from, Long to);

  List<ClientDiscount> findByCodeIn(Set<String> discountCodes);

  ClientDiscount findByCode(String code);

  /**
   * Returns discounts of the given type and status whose validTo is at or after curr.
   */
  List<ClientDiscount> findByValidToIsGreaterThanEqualAndTypeAndStatus(long curr,
      DiscountType type, DiscountStatus active);

  /**
   * Returns BATCH discounts that are ACTIVE or EXPIRED but still have cycles left; $where runs
   * JavaScript per document, so an expired discount with 2 of 3 cycles executed is still returned.
   */
  @Query("{ type : 'BATCH', status : {$in : ['ACTIVE','EXPIRED']}, '$where' : 'this.executed_cycles < this.total_cycles'}")
  List<ClientDiscount> findExecutableBatchDiscounts();

  /**
   * Binds validFrom <= valid and validTo >= valid2; passing the same instant for both returns the
   * discounts in force at that moment.
   */
  List<ClientDiscount> findByClientCodeAndTypeAndServiceTypeAndStatusInAndValidFromIsLessThanEqualAndValidToIsGreaterThanEqual(
      String clientCode, DiscountType discountType, ServiceType serviceType,
      List<DiscountStatus> statuses, Long valid, Long valid2);

  /**
   * Same filter as the lookup above, further narrowed to one micro-market code and retail type.
   */
  List<ClientDiscount> findByClientCodeAndTypeAndServiceTypeAndStatusInAndZoomMicroMarketCodeAndRetailTypeAndValidFromIsLessThanEqualAndValidToIsGreaterThanEqual(
      String clientCode, DiscountType discountType, ServiceType serviceType,
      List<DiscountStatus> statuses, String zoomMicroMarketCode, String retailType, Long valid,
      Long valid2);
}
