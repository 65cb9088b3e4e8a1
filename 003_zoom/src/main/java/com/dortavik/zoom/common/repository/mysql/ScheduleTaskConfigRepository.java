/*
 * Reads scheduled task configuration: all rows, rows by active flag, or one task by id.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.ScheduleTaskConfig;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface ScheduleTaskConfigRepository extends CrudRepository<ScheduleTaskConfig, String> {

  /**
   * Overridden to return a List instead of an Iterable.
   */
  @Override
  List<ScheduleTaskConfig> findAll();

  /**
   * The active flag is an int here, matched exactly as passed.
   */
  List<ScheduleTaskConfig> findAllByIsActive(int active);

  ScheduleTaskConfig findByTaskId(String taskId);
}
