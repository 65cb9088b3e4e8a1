/*
 * Spring Data JPA repository for per-consignment DRS plan summaries, looked up by plan id or
 * through a native join to the plan's DRS id.
 */
package com.dortavik.zoom.common.repository.mysql.drsplan;

import com.dortavik.zoom.common.model.drsplan.DrsPlanSummary;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface DrsPlanSummaryRepository extends JpaRepository<DrsPlanSummary, Long> {

  DrsPlanSummary getByDrsPlanIdAndConsignmentId(Long drsPlanId, Long consignmentId);

  List<DrsPlanSummary> getAllByDrsPlanIdAndConsignmentIdIn(Long drsPlanId, List<Long> consignmentIds);

  /**
   * Rows whose is_manually_unplanned is NULL are dropped as well, since NULL != 1 is not true in
   * SQL.
   */
  @Query(nativeQuery = true, value = "SELECT * from drs_plan_summary dps " +
      "join drs_plan dp on dps.drs_plan_id = dp.id where dp.drs_id = ?1 and dps.consignment_id in (?2) and dps.is_manually_unplanned !=1 ")
  List<DrsPlanSummary> getAllByConsignmentIdsAndDrsIdAndNotManuallyUnplanned(Long drsId, List<Long> consignmentIds);
}
