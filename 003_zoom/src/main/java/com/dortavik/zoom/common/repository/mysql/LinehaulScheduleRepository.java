/*
 * Reads LinehaulSchedule rows by active flag, dispatch window, route ids or prime schedule id,
 * with isActive passed as an int where 1 marks active rows.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.LinehaulSchedule;

import java.util.Collection;
import java.util.List;

import org.springframework.cache.annotation.Cacheable;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;

public interface LinehaulScheduleRepository extends CrudRepository<LinehaulSchedule, Long> {

  List<LinehaulSchedule> findByIsActive(int isActive);

  /**
   * The window is half-open, including dispatchTimeStart and excluding dispatchEndTime, and only
   * rows with no prime_schedule_id are returned.
   */
  @Query(
      nativeQuery = true,
      value =
          "SELECT * from linehaul_schedule where dispatch_time >= ?1 and "
              + "dispatch_time < ?2 and is_active =1 and prime_schedule_id is null")
  List<LinehaulSchedule>
      findByDispatchTimeGreaterThanAndDispatchTimeLessThanAndPrimeScheduleNullAndIsActiveTrue(
          Long dispatchTimeStart, Long dispatchEndTime);

  /**
   * Cached under linehaul_schedule_route_ids_active and keyed by both arguments. The unless test
   * skips only null, so an empty list is cached as well.
   */
  @Cacheable(cacheNames = "linehaul_schedule_route_ids_active", unless = "#result == null")
  List<LinehaulSchedule> findByRouteIdInAndIsActive(Collection<Long> routeIds, int isActive);

  LinehaulSchedule findByPrimeScheduleIdAndIsActive(Long primeScheduleId, int isActive);
}
