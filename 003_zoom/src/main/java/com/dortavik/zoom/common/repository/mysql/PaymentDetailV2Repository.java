/*
 * Gives access to payment_detail_v2 rows, mixing derived finders keyed on consignment and the
 * active flag with native MySQL queries. Native queries that select bare ids declare BigInteger
 * results, since raw MySQL numeric columns are not mapped to Long. Two of them find paid
 * consignments whose handover is still pending and that were received at an OU, either in the last
 * N minutes or in a given window. The time columns are compared against epoch milliseconds.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.PaymentDetailV2;

import java.math.BigInteger;
import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

public interface PaymentDetailV2Repository extends CrudRepository<PaymentDetailV2, Long> {

  /**
   * Derived single-result finder: it gives null when no row matches and throws when more than one
   * active row exists for the consignment.
   */
  PaymentDetailV2 findByConsignmentIdAndIsActive(Long consignmentId, boolean isActive);

  List<PaymentDetailV2> findByConsignmentIdInAndIsActive(
      Collection<Long> consignmentIds, boolean isActive);

  /**
   * The window is measured on the database clock: now() minus ?1 minutes, turned into epoch
   * milliseconds; e.g. 15 means rows created after now minus 900000 ms. ?1 appears twice, so one
   * argument feeds both bounds. A consignment qualifies when either its RECEIVED_AT_OU history row
   * or its payment detail falls in the window, but the join still needs such a history row to
   * exist. DISTINCT collapses repeats caused by several matching history rows.
   */
  @Query(
      nativeQuery = true,
      value =
          "select distinct pd2.consignment_id from payment_detail_v2 pd2 inner join consignment_history ch "
              + "on (ch.created_at > unix_timestamp(date_sub(now(),interval ?1 minute))*1000 "
              + "or pd2.created_at > unix_timestamp(date_sub(now(),interval ?1 minute))*1000) "
              + "and ch.consignment_id = pd2.consignment_id and ch.status='RECEIVED_AT_OU' "
              + "where pd2.is_active=1 and pd2.payment_mode='PAID' and pd2.handover_status IN "
              + "('PENDING','SECURITY_DEPOSIT_PENDING')")
  List<BigInteger> getPaidConsignmentsScannedInLastNMinutes(Long minutes);

  /**
   * Same filter as the query above, with a caller-given window that excludes the start and
   * includes the end, i.e. (startTime, endTime].
   */
  @Query(
      nativeQuery = true,
      value =
          "select distinct pd2.consignment_id from payment_detail_v2 pd2 inner join consignment_history ch "
              + "on ((ch.created_at > ?1 and ch.created_at <= ?2) "
              + "or (pd2.created_at > ?1 and pd2.created_at <= ?2)) "
              + "and ch.consignment_id = pd2.consignment_id and ch.status='RECEIVED_AT_OU' "
              + "where pd2.is_active=1 and pd2.payment_mode='PAID' and pd2.handover_status IN "
              + "('PENDING','SECURITY_DEPOSIT_PENDING')")
  List<BigInteger> getPaidConsignmentsScannedBetween(Long startTime, Long endTime);

  List<PaymentDetailV2> findByOnlineTransactionRecordIdInAndIsActive(
      List<Long> onlineTransactionRecordIds, boolean isActive);

  /**
   * Returns active payment details of active consignments under one pickup, filtered by the
   * payment mode passed as a string.
   */
  @Query(
      nativeQuery = true,
      value =
          "SELECT PDV2.* FROM payment_detail_v2 PDV2 "
              + "join consignment C on C.id = PDV2.consignment_id "
              + "join pickup P on C.pick_up_id = P.id "
              + "where PDV2.payment_mode = ?1 and PDV2.is_active = 1 and C.is_active=1 and P.id = ?2")
  List<PaymentDetailV2> getPaymentDetailsByPickupIdAndPaymentMode(
      String paymentMode, Long pickupId);

    /**
     * Single-value result: null when the consignment has no active row, and an error when it has
     * more than one.
     */
    @Query(nativeQuery = true, value = "select retail_type from payment_detail_v2 where consignment_id= ?1 and is_active=1")
    String getRetailTypeByConsignmentIdAndIsActive(Long cosignmentId);

  /**
   * The subquery compares with =, so if more than one consignment carries the cnote, MySQL fails
   * with a subquery-returns-more-than-one-row error instead of picking one.
   */
  @Query(
      nativeQuery = true,
      value =
          "select id from payment_detail_v2  where consignment_id = (select id from consignment where cnote = :cnote )  and is_active=1 ")
  BigInteger getPaymentDetailV2IdByCnote(@Param("cnote") String cnote);

  /**
   * The transaction reference is matched against the cheque_number column, only among active rows.
   */
  @Query(
      nativeQuery = true,
      value =
          "select * from payment_detail_v2 where cheque_number = ?1 and is_active = 1")
  List<PaymentDetailV2> findByTransactionReferenceNoAndIsActiveTrue(
      String transactionReferenceNo);

  /**
   * Counts active rows of the given type that share the reference but carry another bank account
   * reference; rows whose bank_account_reference is NULL are not counted, since != against NULL is
   * never true in SQL.
   */
  @Query(
      nativeQuery = true,
      value =
          "select count(*) from payment_detail_v2 where payment_type = :paymentType and cheque_number = :transactionReferenceNo and bank_account_reference != :bankReferenceNo and is_active = 1")
  int getCountByTransactionReferenceNoAndDifferentBankAccountReference(@Param("paymentType") String paymentType,
        @Param("transactionReferenceNo") String transactionReferenceNo, @Param("bankReferenceNo") String bankReferenceNo);

    /**
     * Same cheque_number match as the lookup above, limited to BANK_TRANSFER rows.
     */
    @Query(nativeQuery = true, value = "select * from payment_detail_v2 where payment_type = 'BANK_TRANSFER' " +
        "and cheque_number = :transactionReferenceNo and is_active = 1")
    List<PaymentDetailV2> findByChequeNumberAndPaymentTypeBankTransfer(@Param("transactionReferenceNo")
                                                                                   String transactionReferenceNo);
}
