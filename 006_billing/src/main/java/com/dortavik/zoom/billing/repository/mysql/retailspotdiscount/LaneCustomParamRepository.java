/*
 * Spring Data JPA repository for LaneCustomParam rows, looked up by param id or lane hash, plus a
 * JPQL query that lists origins for a set of param ids.
 */
package com.dortavik.zoom.billing.repository.mysql.retailspotdiscount;

import com.dortavik.zoom.billing.entity.mysql.retailspotdiscount.LaneCustomParam;

import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface LaneCustomParamRepository extends JpaRepository<LaneCustomParam, Long> {

  /**
   * The distinct keyword returns each origin once, even when several matching rows share it.
   */
  @Query("select distinct lcp.origin from LaneCustomParam lcp where lcp.paramId in (:paramIds) ")
  List<String> findOriginByParamIdIn(@Param("paramIds") List<String> paramIds);

  List<LaneCustomParam> findByHashIn(Collection<String> laneHashes);

  List<LaneCustomParam> findByParamIdIn(Collection<String> paramIds);


}
