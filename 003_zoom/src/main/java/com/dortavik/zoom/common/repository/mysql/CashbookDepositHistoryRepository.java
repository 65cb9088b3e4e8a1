/*
 * Stores CashbookDepositHistory entries and lists the history rows whose depositId matches the
 * given id.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.CashbookDepositHistory;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface CashbookDepositHistoryRepository extends CrudRepository<CashbookDepositHistory, Long> {
  List<CashbookDepositHistory> findByDepositId(Long depositId);

}
