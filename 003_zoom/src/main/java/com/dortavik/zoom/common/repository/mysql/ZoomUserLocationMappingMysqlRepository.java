/*
 * Fetches a zoom user's active location mappings, for one user or several.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.ZoomUserLocationMapping;

import java.util.Collection;
import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface ZoomUserLocationMappingMysqlRepository extends CrudRepository<ZoomUserLocationMapping, Long> {

	/**
	 * The active condition is fixed by the method name, so inactive mappings cannot be requested
	 * through it.
	 */
	List<ZoomUserLocationMapping> findByZoomUserIdAndIsActiveTrue(Long zoomUserId);

	List<ZoomUserLocationMapping> findByZoomUserIdInAndIsActiveTrue(Collection<Long> zoomUserIds);
}
