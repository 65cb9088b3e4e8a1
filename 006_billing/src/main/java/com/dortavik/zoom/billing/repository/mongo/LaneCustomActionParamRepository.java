/*
 * Paging-and-sorting repository for LaneCustomActionParam, read in bulk by a list of hashes or
 * page by page for one param id.
 */
package com.dortavik.zoom.billing.repository.mongo;

import com.dortavik.zoom.billing.entity.mongo.LaneCustomActionParam;

import java.util.List;

import org.springframework.data.domain.Pageable;
import org.springframework.data.repository.PagingAndSortingRepository;

public interface LaneCustomActionParamRepository extends
    PagingAndSortingRepository<LaneCustomActionParam, String> {

  List<LaneCustomActionParam> findByHashIn(List<String> hashes);

  /**
   * The Pageable sets page size, offset and sort order, so a caller walks a param's records one
   * page at a time.
   */
  List<LaneCustomActionParam> findByParamId(String paramId, Pageable pageable);
}
