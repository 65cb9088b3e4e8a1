/*
 * Stores FeederVendorVehicle entities, fetching one by id or every vehicle registered under a
 * feeder vendor id.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.FeederVendorVehicle;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface FeederVendorVehicleRepository extends CrudRepository<FeederVendorVehicle, Long> {

  FeederVendorVehicle findOneById(Long id);

  List<FeederVendorVehicle> findByFeederVendorId(Long feederVendorId);
}
