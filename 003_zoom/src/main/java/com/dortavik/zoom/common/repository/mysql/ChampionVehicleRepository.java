/*
 * Lists the champion vehicles in a given operational status; the Iterable is empty when no vehicle
 * matches.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.OperationalStatus;
import com.dortavik.zoom.common.model.ChampionVehicle;

import org.springframework.data.repository.CrudRepository;

public interface ChampionVehicleRepository extends CrudRepository<ChampionVehicle, Long> {

  Iterable<ChampionVehicle> findByStatus(OperationalStatus operationalStatus);
}
