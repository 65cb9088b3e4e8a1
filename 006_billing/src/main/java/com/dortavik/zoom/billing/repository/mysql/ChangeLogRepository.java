/*
 * Reads ChangeLog entries by id list, by consignment book, by book ids with one status, or by
 * consumer id. The get prefix derives queries the same way find does.
 */
package com.dortavik.zoom.billing.repository.mysql;

import com.dortavik.zoom.billing.entity.mysql.ChangeLog;
import com.dortavik.zoom.billing.enums.ChangeLog.ChangeLogStatus;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface ChangeLogRepository extends CrudRepository<ChangeLog, Long> {

  List<ChangeLog> getByIdIn(List<Long> idList);

  List<ChangeLog> getAllByCnBookId(Long cnBookId);

  /**
   * Matches only entries whose status equals the given value exactly, across all listed books,
   * with no active filter.
   */
  List<ChangeLog> getByCnBookIdInAndStatus(List<Long> cnBookIds, ChangeLogStatus changeLogStatus);

  List<ChangeLog> getAllByConsumerId(String consumerId);
}
