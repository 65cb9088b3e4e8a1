/*
 * Reads a pickup run sheet's status history, taking the highest id as the most recent entry.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.PickupRunSheetHistory;

import java.util.Optional;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

public interface PickupRunSheetHistoryRepository extends CrudRepository<PickupRunSheetHistory, Long> {

  /**
   * created_at of the newest row matched by the literal status 'RECIEVED_AT_OU'; null when there
   * is none.
   */
  @Query(nativeQuery = true,value = "select PH.created_at from pickup_run_sheet_history PH "
          + "where PH.pickup_run_sheet_id = :id AND PH.status = 'RECIEVED_AT_OU' "
          + "ORDER BY PH.id DESC LIMIT 1")
  Long getLastPrsReceivedAtOuTimeWithPrsId(@Param("id") Long id);

  /**
   * "limit 1,1" skips the newest row and returns the next one, so the Optional is empty when the
   * run sheet has fewer than two history rows.
   */
  @Query(nativeQuery = true,value = "select * from pickup_run_sheet_history where "
          + "pickup_run_sheet_id = ?1 order by id desc limit 1,1")
  Optional<PickupRunSheetHistory> findSecondLastEntryByPrsId(Long id);
}
