/*
 * Spring Data repository for DeliveryRunSheetHistory rows, queried by run sheet id, by status and
 * by creation time. One native query picks a single latest row.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.DeliveryRunSheetStatus;
import com.dortavik.zoom.common.model.DeliveryRunSheetHistory;

import java.util.List;

import org.joda.time.DateTime;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;

public interface DeliveryRunSheetHistoryRepository extends CrudRepository<DeliveryRunSheetHistory, Long> {

    List<DeliveryRunSheetHistory> findByDeliveryRunSheetIdAndStatusIn(Long drsId,List<DeliveryRunSheetStatus> statuses);
    List<DeliveryRunSheetHistory> findByDeliveryRunSheetId(Long drsId);

    /**
     * Native SQL takes the matching rows for the sheet and status, orders them by id descending
     * and keeps one. The result is the row with the highest id, or null when none match. Status is
     * bound as a string.
     */
    @Query(
        nativeQuery = true,
        value = "SELECT DRSH.* from delivery_run_sheet_history DRSH WHERE DRSH.delivery_run_sheeet_id = ?1 AND DRSH.status = ?2 ORDER BY DRSH.id DESC LIMIT 1;")
    DeliveryRunSheetHistory findByDeliveryRunSheetIdAndStatus(
        Long drsId, String status);

	/**
	 * CreatedAt must be strictly after the given time, and status must be one of the list.
	 */
	List<DeliveryRunSheetHistory> findByStatusInAndCreatedAtGreaterThan(List<DeliveryRunSheetStatus> statuses,
	                                                                    DateTime createdAt);
}
