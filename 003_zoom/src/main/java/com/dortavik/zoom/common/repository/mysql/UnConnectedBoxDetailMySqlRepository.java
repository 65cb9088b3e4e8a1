/*
 * Looks up active unconnected-box detail rows by deps id, one or many, or by cNote values; each
 * query filters out inactive rows.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.UnConnectedBoxDetail;

import java.util.Collection;
import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface UnConnectedBoxDetailMySqlRepository extends
    CrudRepository<UnConnectedBoxDetail, Long> {
  /**
   * Fails if more than one active row shares the deps id.
   */
  UnConnectedBoxDetail findByDepsIdAndIsActiveTrue(Long deps);

  List<UnConnectedBoxDetail> findByDepsIdInAndIsActiveTrue(List<Long> deps);

  List<UnConnectedBoxDetail> findBycNoteInAndIsActiveTrue(Collection<String> CNotes);
}
