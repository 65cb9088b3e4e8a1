/*
 * Reads vehicle types, caches the full list, and finds the type closest to a given length and
 * weight.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.VehicleType;

import java.util.List;

import org.springframework.cache.annotation.Cacheable;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;

public interface VehicleTypeRepository extends CrudRepository<VehicleType, Long> {

	/**
	 * The whole table is cached in vehicle_type as one entry, and later calls return it without a
	 * query.
	 */
	@Override
	@Cacheable(cacheNames = "vehicle_type")
	List<VehicleType> findAll();

	VehicleType findByType(String type);

	/**
	 * The candidates are rows whose length equals ?1 plus rows whose type equals ?3. They are
	 * sorted by length distance, then weight distance, and the first is returned. If nothing
	 * matches the length or the type, the result is null.
	 */
	@Query(value = "select * from vehicle_type where length=?1 union select * from vehicle_type where type=?3 order by abs(length - ?1), abs(max_weight - ?2) limit 1",
			nativeQuery = true)
	VehicleType findNearestVehicleType(Double length, Double maxWeight, String type);
}
