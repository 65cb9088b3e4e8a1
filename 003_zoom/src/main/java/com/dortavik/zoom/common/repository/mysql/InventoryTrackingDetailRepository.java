/*
 * Fetches the first InventoryTrackingDetail recorded for a trip, location and object type,
 * choosing the lowest id when several rows match.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.InventoryTrackingDetail;

import org.springframework.data.repository.CrudRepository;

public interface InventoryTrackingDetailRepository
    extends CrudRepository<InventoryTrackingDetail, Long> {
  InventoryTrackingDetail findTop1ByTripIdAndLocationIdAndObjectTypeOrderByIdAsc(
      Long tripId, Long locationId, String objectType);
}
