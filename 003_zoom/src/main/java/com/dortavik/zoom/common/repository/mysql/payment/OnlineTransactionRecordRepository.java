/*
 * Spring Data JPA repository for OnlineTransactionRecord rows: a single lookup by transaction id
 * and a capped native query filtering on status, creation window, last update and active flag.
 */
package com.dortavik.zoom.common.repository.mysql.payment;

import com.dortavik.zoom.common.model.payment.OnlineTransactionRecord;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface OnlineTransactionRecordRepository extends JpaRepository<OnlineTransactionRecord, Long> {

  OnlineTransactionRecord findByTransactionId(String id);

  /**
   * The created_at bounds are both inclusive, last_updated_at must be strictly before ?4, and ?6
   * caps the row count with no ORDER BY.
   */
  @Query(
      nativeQuery = true,
      value =
              "SELECT R.* FROM online_transaction_record R"
              + " WHERE status = ?1 "
              + " and created_at BETWEEN ?2 AND ?3"
              + " and last_updated_at < ?4"
              + " and is_active = ?5 "
              + " limit ?6")
  List<OnlineTransactionRecord> getTransactionsForStatusUpdateScheduler(
          String status,
          Long createdAtStart, Long createdAtEnd,
          Long lastUpdatedAt,
          Boolean isActive,
          Integer limit);
}
