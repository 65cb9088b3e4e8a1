/*
 * Reads routes by code, type, operational status or id set. The id-set lookup is cached.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.OperationalStatus;
import com.dortavik.zoom.common.enums.RouteType;
import com.dortavik.zoom.common.model.Route;

import java.util.Collection;
import java.util.List;

import org.springframework.cache.annotation.Cacheable;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

public interface RouteRepository extends CrudRepository<Route, Long> {

	/**
	 * Returns null for an unknown code.
	 */
	Route findByCode(@Param("code") String code);

	/**
	 * Results are cached per id collection, and an empty list is not null, so it is cached too.
	 */
	@Cacheable(cacheNames = "route_ids", unless = "#result == null")
	List<Route> findByIdIn(Collection<Long> ids);

	List<Route> findByType(RouteType type);

	List<Route> findByStatus(OperationalStatus status);

	/**
	 * Like findByIdIn but also filtered by status, and not cached.
	 */
	List<Route> findByIdInAndStatus(Collection<Long> idIn, OperationalStatus status);
}
