/*
 * Spring Data JPA repository for FcVehiclePlacement rows, fetched in bulk by run sheet ids.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.FcVehiclePlacement;

import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface FcVehiclePlacementRepository extends JpaRepository<FcVehiclePlacement, Long> {

    List<FcVehiclePlacement> findByDrsIdIn(Collection<Long> drsId);
}
