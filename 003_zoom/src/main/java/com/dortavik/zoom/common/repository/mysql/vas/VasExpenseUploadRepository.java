/*
 * Spring Data repository for VasExpenseUpload rows. Native queries page uploads for a
 * created_at_ou_id and charge type, newest receipt_date first, optionally limited to a
 * receipt_date range, and each page query has a count query with the same filter for working out
 * the total.
 */
package com.dortavik.zoom.common.repository.mysql.vas;

import com.dortavik.zoom.common.model.vas.VasExpenseUpload;

import java.math.BigInteger;
import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

public interface VasExpenseUploadRepository extends CrudRepository<VasExpenseUpload, Long> {
  VasExpenseUpload findOneById(Long id);
  List<VasExpenseUpload> findByIdIn(List<Long> ids);
  /**
   * offset is a row count, not a page number: with 20 rows per page, offset 40 skips two pages and
   * returns rows 41 to 60.
   */
  @Query(
      nativeQuery = true,
      value = "SELECT * FROM vas_expense_upload WHERE created_at_ou_id = :ouId AND "
              + "charge_type = :chargeType ORDER BY receipt_date DESC LIMIT :size OFFSET :offset")
  List<VasExpenseUpload> findVasExpenseUploadByCreatedAtOuIdAndChargeType(
      @Param("ouId")Long ouId,
      @Param("chargeType") String chargeType,
      @Param("offset")Long offset,
      @Param("size")Long size);

  /**
   * start and end are both inclusive, and chargeType must match the stored text.
   */
  @Query(
      nativeQuery = true,
      value = "SELECT * FROM vas_expense_upload WHERE created_at_ou_id = :ouId AND "
              + "charge_type = :chargeType AND receipt_date >= :start AND "
              + "receipt_date <= :end ORDER BY receipt_date DESC LIMIT :size OFFSET :offset")
  List<VasExpenseUpload> findVasExpenseUploadByCreatedAtOuIdAndChargeTypeAndReceiptDateBetween(
      @Param("ouId")Long ouId,
      @Param("chargeType") String chargeType,
      @Param("start")Long start,
      @Param("end")Long end,
      @Param("offset")Long offset,
      @Param("size")Long size);

  /**
   * Uses the same filter as the unranged page query, so its count pairs with that query for
   * paging.
   */
  @Query(
      nativeQuery = true,
      value = "SELECT COUNT(id) FROM vas_expense_upload WHERE created_at_ou_id = :ouId "
              + "AND charge_type = :chargeType ")
  BigInteger getCountByCreatedAtOuIdAndVasChargeType(
      @Param("ouId") Long ouId,
      @Param("chargeType") String chargeType);


  /**
   * Counts with the same inclusive receipt_date bounds as the ranged page query.
   */
  @Query(
      nativeQuery = true,
      value = "SELECT COUNT(id) FROM vas_expense_upload WHERE created_at_ou_id = :ouId AND "
              + "charge_type = :chargeType AND receipt_date >= :start AND "
              + "receipt_date <= :end "
  )
  BigInteger getCountByCreatedAtOuIdAndVasChargeTypeAndReceiptDateBetween(
      @Param("ouId")Long ouId,
      @Param("chargeType") String chargeType,
      @Param("start")Long start,
      @Param("end")Long end);
}
