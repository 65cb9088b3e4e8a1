/*
 * Queries and bulk-updates ConsignmentDiscountLog rows, which tie a discount code, type, condition
 * code and ChangeLogStatus to a consignment book. Most finders skip neutralized and inactive rows,
 * so those rows stay stored but hidden from normal lookups. findByIdIn, findAllByIdIn,
 * findAllByConsumerId and findByCnBookIdAndCreatedTimestampAfter apply no such filter. The native
 * queries take status as the enum name string.
 */
package com.dortavik.zoom.billing.repository.mysql;

import com.dortavik.zoom.billing.entity.mysql.ConsignmentDiscountLog;
import com.dortavik.zoom.billing.enums.ChangeLog.ChangeLogStatus;
import com.dortavik.zoom.billing.enums.Discount.DiscountType;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

public interface ConsignmentDiscountLogRepository extends
    CrudRepository<ConsignmentDiscountLog, Long> {

  /**
   * Returns live logs for one book whose status equals the given one and whose discount type is
   * any of those passed.
   */
  List<ConsignmentDiscountLog> findByCnBookIdAndStatusAndDiscountTypeInAndIsNeutralizedIsFalseAndIsActiveIsTrue(
      Long cnBookId, ChangeLogStatus status, Collection<DiscountType> discountTypes);

  List<ConsignmentDiscountLog> findByCnBookIdInAndDiscountCodeAndIsNeutralizedIsFalseAndIsActiveIsTrue(
      List<Long> cnBookIds, String discountCode);

  List<ConsignmentDiscountLog> findByCnBookIdInAndStatusInAndIsNeutralizedIsFalseAndIsActiveIsTrue(
      Collection<Long> cnBookIds, List<ChangeLogStatus> status);

  List<ConsignmentDiscountLog> findByCnBookIdAndStatusInAndDiscountTypeAndIsNeutralizedIsFalseAndIsActiveIsTrue(
      Long cnBookIds, List<ChangeLogStatus> status, DiscountType discountType);

  List<ConsignmentDiscountLog> findByIdIn(List<Long> idList);

  List<ConsignmentDiscountLog> findByCnBookIdAndStatusInAndIsNeutralizedIsFalseAndIsActiveIsTrue(
      Long cnBookId, List<ChangeLogStatus> statuses);

  List<ConsignmentDiscountLog> findByDiscountCodeAndIsNeutralizedIsFalseAndIsActiveIsTrue(
      String discountCode);

  /**
   * No neutralized or active filter: it returns every log the consumer wrote.
   */
  List<ConsignmentDiscountLog> findAllByConsumerId(String consumerId);

  List<ConsignmentDiscountLog> findByCnBookIdInAndIsNeutralizedIsFalseAndIsActiveIsTrue(List<Long> cnBookIds);

  List<ConsignmentDiscountLog> findByCnBookIdAndDiscountCodeAndIsNeutralizedIsFalseAndIsActiveIsTrue(
      Long cnBookId, String discountCode);

  List<ConsignmentDiscountLog> findByCnBookIdAndDiscountTypeAndIsNeutralizedIsFalseAndIsActiveIsTrue(
      Long cnBookId, DiscountType discountType);

  /**
   * Single result: null when nothing matches, and Spring Data throws if more than one live log has
   * that code in the given statuses.
   */
  ConsignmentDiscountLog findByCnBookIdAndStatusInAndDiscountCodeAndIsNeutralizedIsFalseAndIsActiveIsTrue(
      Long cnBookId, List<ChangeLogStatus> status, String discountCode);

  List<ConsignmentDiscountLog> findAllByIdIn(List<Long> idList);

  /**
   * Returns distinct codes, so two books sharing one discount code yield a single entry.
   */
  @Query(nativeQuery = true, value = "select distinct discount_code from consignment_discount_log where cn_book_id "
      + "in :cnBookIds and status = :status and is_neutralized is false and is_active is true ")
  Set<String> findDiscountCodesForCnBooksWithStatus(@Param("cnBookIds") List<Long> cnBookIds, @Param("status") String status);

  /**
   * Moves live logs from currentStatus to toStatus only for the listed condition codes. Logs in
   * any other status are untouched, so repeating the call with the same arguments changes nothing
   * further.
   */
  @Modifying
  @Query(nativeQuery = true, value = "update consignment_discount_log set status = :toStatus where cn_book_id in :cnBookIds and "
      + "discount_condition_code in :conditionCodes and status = :currentStatus and is_active is true and is_neutralized is false")
  void updateDiscountLogStatus(@Param("cnBookIds") List<Long> cnBookIds, @Param("conditionCodes") Set<String> conditionCodes,
      @Param("currentStatus") String currentStatus, @Param("toStatus") String toStatus);

  /**
   * Performs the same status transition for every condition code on the listed books.
   */
  @Modifying
  @Query(nativeQuery = true, value = "update consignment_discount_log set status = :toStatus where cn_book_id in :cnBookIds "
      + "and status = :currentStatus and is_active is true and is_neutralized is false")
  void updateDiscountLogStatus(@Param("cnBookIds") List<Long> cnBookIds,
      @Param("currentStatus") String currentStatus, @Param("toStatus") String toStatus);

  /**
   * Returns logs created strictly after the timestamp, including neutralized and inactive ones.
   */
  List<ConsignmentDiscountLog> findByCnBookIdAndCreatedTimestampAfter(Long cnBookId, Long createdTimestamp);

}
