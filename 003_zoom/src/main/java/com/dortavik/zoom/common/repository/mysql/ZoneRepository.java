/*
 * Looks up zones by location, code or status, and includes a helper that turns a set of location
 * ids into zone ids.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.OperationalStatus;
import com.dortavik.zoom.common.model.Zone;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface ZoneRepository extends CrudRepository<Zone, Long> {
	Iterable<Zone> findByLocationIdIn(Iterable<Long> locationId);

	/**
	 * Runs the bulk location query and copies each returned zone's id into a new list in the order
	 * the query returns them.
	 */
	default List<Long> findIdByLocationIdIn(Collection<Long> locationIds) {
		List<Long> ids = new ArrayList<>();
		for (Zone zone : findByLocationIdIn(locationIds)) {
			ids.add(zone.getId());
		}
		return ids;
	}

	Iterable<Zone> findByLocationId(Long locationId);

	Zone findByCode(String code);

	List<Zone> findByCodeIn(List<String> code);

	Iterable<Zone> findByStatus(OperationalStatus status);

	List<Zone> findByLocationIdAndStatus(Long locationId, OperationalStatus status);

}
