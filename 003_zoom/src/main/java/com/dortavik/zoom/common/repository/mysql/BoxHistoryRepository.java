/*
 * Reads box scan history by barcode or box id, including lookups of the most recent scan made
 * before a cutoff time.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.BoxStatus;
import com.dortavik.zoom.common.model.BoxHistory;

import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;

public interface BoxHistoryRepository extends CrudRepository<BoxHistory, Long> {

  List<BoxHistory> findByBarCode(String barCode);

  List<BoxHistory> findByBarCodeOrderByCreatedAt(String barCode);

  List<BoxHistory> findByBoxIdIn(List<Long> boxIds);

  List<BoxHistory> findByBoxIdInAndStatus(Collection<Long> boxIds, BoxStatus boxStatus);

  /**
   * Returns the highest-id row for the barcode whose created_at is strictly below createdBefore,
   * compared as a raw number, or null when there is none.
   */
  @Query(value = "SELECT * FROM box_history WHERE bar_code = ?1 and created_at < ?2 order by id desc limit 1", nativeQuery = true)
  BoxHistory getLastScannedBoxHistoryBefore5minsDuration(String barCode, Long createdBefore);

  /**
   * Batch form: the inner query takes the max id per barcode before the cutoff, so each barcode
   * yields at most one row, ordered newest id first.
   */
  @Query(value = "SELECT * FROM box_history WHERE id in (SELECT max(id) FROM box_history WHERE bar_code in ?1 and created_at < ?2 group by bar_code) order by id desc", nativeQuery = true)
  List<BoxHistory> getLastScannedBoxHistoryBefore5minsDuration(Collection<String> barCodes, Long createdBefore);

}
