/*
 * Looks up route plan mappings for one route filtered by the active flag, or for a set of routes
 * with no flag filter.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.RoutePlanMapping;

import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface RoutePlanMappingRepository extends JpaRepository<RoutePlanMapping, Long> {
	/**
	 * Returns null when no row matches, and throws if the route has several rows with that flag.
	 */
	RoutePlanMapping findByRouteIdAndIsActive(Long routeId, Boolean isActive);

	/**
	 * Has no isActive filter, so inactive mappings are included.
	 */
	List<RoutePlanMapping> findByRouteIdIn(Collection<Long> routeIds);
}
