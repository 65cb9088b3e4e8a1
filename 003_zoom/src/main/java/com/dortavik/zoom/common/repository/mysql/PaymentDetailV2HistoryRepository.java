/*
 * Reads past payment-detail snapshots of a consignment through two native MySQL queries, each
 * giving back a single row or null when nothing matches.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.PaymentDetailV2History;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface PaymentDetailV2HistoryRepository
    extends JpaRepository<PaymentDetailV2History, Long> {
  /**
   * Matches only inactive rows created strictly after the given time, and has no ORDER BY, so when
   * several match, which one comes back is not fixed.
   */
  @Query(
      nativeQuery = true,
      value =
          "select * from payment_detail_v2_history where is_active = 0 and consignment_id = ?1 and created_at > ?2  limit 1")
  PaymentDetailV2History getPaymentDetailV2HistoryByConsignmentIdAndCreatedAtGreaterThan(
      Long consignmentId, Long createdAt);

  /**
   * Returns the newest bank-transfer row with a bank name at or before the given time, where
   * newest means the highest id, not the latest created_at.
   */
  @Query(
      nativeQuery = true,
      value =
          "select * from payment_detail_v2_history where consignment_id = ?1 "
              + "and created_at <= ?2 "
              + "and payment_type = 'BANK_TRANSFER' "
              + "and bank_name IS NOT NULL ORDER BY id DESC LIMIT 1")
  PaymentDetailV2History getByConsignmentIdAndCreatedAtLessThanForPaymentTypeBankTransferMaxId(
      Long consignmentId, Long createdAt);
}
