/*
 * Reads blockers raised against an entity id of a blocker entity type, each tied to a reason id.
 * The batch variants take collections of entity ids and reason ids so that many blockers load in
 * one query, and most finders filter on a caller-supplied isActive flag.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.BlockerEntityType;
import com.dortavik.zoom.common.model.Blocker;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

public interface BlockerRepository extends JpaRepository<Blocker, Long> {

  Blocker findByIdAndIsActive(Long id, Boolean isActive);

  Blocker findByEntityIdAndEntityTypeAndReasonIdAndIsActive(Long idNum, BlockerEntityType entityType,
      Long reasonId, Boolean isActive);

  /**
   * Matches active and inactive rows alike and wraps the result in an Optional, which is empty
   * when no row matches.
   */
  Optional<Blocker> findByEntityIdAndEntityTypeAndReasonId(Long idNum, BlockerEntityType entityType, Long reasonId);

  List<Blocker> findByEntityIdInAndEntityTypeAndIsActive(Collection<Long> entityIds, BlockerEntityType entityType,
      Boolean isActive);

  List<Blocker> findByEntityIdInAndEntityTypeAndReasonIdInAndIsActive(Collection<Long> entityIds,
      BlockerEntityType entityType, Collection<Long> reasonIds, Boolean isActive);

  /**
   * Also ignores the active flag, so inactive blockers for the given entities and reasons are
   * returned too.
   */
  List<Blocker> findByEntityIdInAndEntityTypeAndReasonIdIn(Collection<Long> entityIds, BlockerEntityType entityType,
      Collection<Long> reasonIds);

  List<Blocker> findByEntityTypeAndIsActive(BlockerEntityType blockerEntityType, Boolean isActive);

  List<Blocker> findByEntityTypeAndEntityIdAndReasonIdInAndIsActive(BlockerEntityType blockerEntityType,
      Long idNum, Collection<Long> reasonIds, Boolean aTrue);
}
