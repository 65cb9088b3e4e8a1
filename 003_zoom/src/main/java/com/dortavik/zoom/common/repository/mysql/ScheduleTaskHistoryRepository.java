/*
 * Fetches the newest history row of a scheduled task.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.ScheduleTaskHistory;

import org.springframework.data.repository.CrudRepository;

public interface ScheduleTaskHistoryRepository extends CrudRepository<ScheduleTaskHistory, Long> {

  /**
   * Ordering by id descending and taking one gives the row with the highest id, or null when the
   * task has no history.
   */
  ScheduleTaskHistory findTop1ByTaskIdOrderByIdDesc(String taskId);
}
