/*
 * Reads service types by id, name or default flag, with the active flag passed in. The full list
 * is cached.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.ServiceType;

import java.util.List;
import java.util.Optional;

import org.springframework.cache.annotation.Cacheable;
import org.springframework.data.jpa.repository.JpaRepository;

public interface ServiceTypeRepository extends JpaRepository<ServiceType, Long> {
	/**
	 * The full list is cached under "service_type" with no unless condition, and this interface
	 * does not evict it.
	 */
	@Override
	@Cacheable(cacheNames = "service_type")
	List<ServiceType> findAll();

	Optional<ServiceType> findByIdAndIsActive(Long id, Boolean isActive);

	Optional<ServiceType> findByServiceTypeNameAndIsActive(String serviceTypeName, Boolean isActive);

	/**
	 * Expects at most one default row; an empty Optional means none, and several make Spring Data
	 * throw.
	 */
	Optional<ServiceType> findByIsDefaultTrue();
}
