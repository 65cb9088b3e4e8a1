/*
 * Stores CashbookCollectionHistory entries and lists every history row recorded for one cashbook
 * collection id.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.CashbookCollectionHistory;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface CashbookCollectionHistoryRepository
    extends CrudRepository<CashbookCollectionHistory, Long> {

  List<CashbookCollectionHistory> findByCashbookCollectionId(Long cashbookCollectionId);
}
