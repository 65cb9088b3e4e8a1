/*
 * Stores BpVehicle entities and derives one query returning every vehicle whose status equals the
 * given OperationalStatus.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.OperationalStatus;
import com.dortavik.zoom.common.model.BpVehicle;

import org.springframework.data.repository.CrudRepository;

public interface BpVehicleRepository extends CrudRepository<BpVehicle, Long> {
  Iterable<BpVehicle> findByStatus(OperationalStatus status);

}
