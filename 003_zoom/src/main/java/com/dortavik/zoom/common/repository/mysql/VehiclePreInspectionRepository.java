/*
 * Spring Data repository for VehiclePreInspection, finding one record by trip type and trip id,
 * optionally narrowed by task id.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.ZoomTripType;
import com.dortavik.zoom.common.model.VehiclePreInspection;

import org.springframework.data.repository.CrudRepository;

public interface VehiclePreInspectionRepository
    extends CrudRepository<VehiclePreInspection, Long> {

  /**
   * This returns null when nothing matches, and Spring Data throws when more than one record
   * matches.
   */
  VehiclePreInspection findByTripTypeAndTripId(ZoomTripType zoomTripType, Long tripId);

  VehiclePreInspection findByTripTypeAndTripIdAndTaskId(
      ZoomTripType zoomTripType, Long tripId, Long taskId);
}
