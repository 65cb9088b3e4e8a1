/*
 * Derived lookups of drop details for pickups, by one pickup or a batch, with or without the
 * active filter.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.pickupprocess.PickupRequestDropDetails;

import java.util.Collection;
import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface PickupRequestDropDetailsRepository extends
    CrudRepository<PickupRequestDropDetails, Long> {
  /**
   * Returns rows whatever their active flag.
   */
  List<PickupRequestDropDetails> findByPickupId(Long pickupId);
  List<PickupRequestDropDetails> findByPickupIdAndIsActive(Long pickupId, Boolean isActive);

  List<PickupRequestDropDetails> findByPickupIdInAndIsActive(Collection<Long> pickupIds, Boolean isActive);
}
