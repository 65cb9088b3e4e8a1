/*
 * Paging-and-sorting repository for LaneCustomClauseParam, read in bulk by hashes or page by page
 * for one param id.
 */
package com.dortavik.zoom.billing.repository.mongo;

import com.dortavik.zoom.billing.entity.mongo.LaneCustomClauseParam;

import java.util.List;

import org.springframework.data.domain.Pageable;
import org.springframework.data.repository.PagingAndSortingRepository;

public interface LaneCustomClauseParamRepository extends
    PagingAndSortingRepository<LaneCustomClauseParam, String> {

  /**
   * Returns only documents whose hash is in the list; hashes with no stored document add nothing
   * to the result.
   */
  public List<LaneCustomClauseParam> findByHashIn(List<String> hashes);

  public List<LaneCustomClauseParam> findByParamId(String paramId, Pageable pageable);
}
