/*
 * Stores DHOSchedule entities and lists the schedules whose int active flag equals the given
 * value.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.DHOSchedule;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface DHOScheduleRepository extends CrudRepository<DHOSchedule, Long> {

  List<DHOSchedule> findByIsActive(int isActive);
}
