/*
 * Spring Data repository for Fauji entities filtered by location, toli id and int active flag.
 * Most list methods sort by lastUpdatedAt descending, so the most recently updated record comes
 * first.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.Fauji;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface FaujiRepository extends CrudRepository<Fauji, Long> {

  List<Fauji> findAllByLocationIdOrderByLastUpdatedAtDesc(Long locationId);

  List<Fauji> findAllByToliIdOrderByLastUpdatedAtDesc(Long toliId);

  List<Fauji> findAllByToliIdAndIsActiveOrderByLastUpdatedAtDesc(Long toliId, int isActive);

  List<Fauji> findAllByToliIdInAndIsActiveOrderByLastUpdatedAtDesc(List<Long> toliIds, int isActive);

  List<Fauji> findAllByLocationIdAndIsActiveOrderByLastUpdatedAtDesc(Long locationId, int isActive);

  List<Fauji> findAllByLocationIdAndToliIdAndIsActiveOrderByLastUpdatedAtDesc(Long locationId, Long toliId, int isActive);

  /**
   * Only records with no toli id assigned, returned without a defined order.
   */
  List<Fauji> findAllByLocationIdAndIsActiveAndToliIdIsNull(Long locationId, int isActive);

  /**
   * Counts active-flag matches across all listed toli ids rather than per toli.
   */
  Integer countAllByToliIdInAndIsActive(List<Long> toliIds, int isActive);

  /**
   * Returns null when no record has this id number and throws if several do.
   */
  Fauji findByIdNumber(String idNumber);
}
