/*
 * Batch lookups of PickupFcDetail rows by their own ids or by pickup ids, filtered on the active
 * flag.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.pickupV3.PickupFcDetail;

import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface PickupFcDetailRepository extends JpaRepository<PickupFcDetail, Long> {

  List<PickupFcDetail> findByIdInAndIsActive(Collection<Long> ids, Boolean isActive);

  List<PickupFcDetail> findByPickupIdInAndIsActive(Collection<Long> pickupIds, Boolean isActive);

  /**
   * Active rows only, where both the pickup id and the modern trade client must fall in the given
   * collections.
   */
  List<PickupFcDetail> findByPickupIdInAndModernTradeClientInAndIsActiveTrue(Collection<Long> pickupIds,
      Collection<String> modernTradeClients);
}
