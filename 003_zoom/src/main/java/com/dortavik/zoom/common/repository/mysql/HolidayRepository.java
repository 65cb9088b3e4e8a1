/*
 * Stores Holiday entities whose date is a Long and finds holidays by exact date or before a date,
 * filtered by active flag.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.Holiday;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface HolidayRepository extends CrudRepository<Holiday, Long> {

  /**
   * Strictly before the given date, newest first: with holidays at 100, 200 and 300 and date 300,
   * the result is 200 then 100.
   */
  List<Holiday> findByDateLessThanAndIsActiveOrderByDateDesc(Long date, Boolean active);

  Holiday findByDateAndIsActive(Long date, Boolean isActive);
}
