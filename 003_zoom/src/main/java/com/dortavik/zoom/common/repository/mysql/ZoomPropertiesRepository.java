/*
 * Reads configuration properties by variable name and active flag, with both lookups cached.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.ZoomProperty;

import java.util.List;

import org.springframework.cache.annotation.Cacheable;
import org.springframework.data.repository.CrudRepository;

public interface ZoomPropertiesRepository extends CrudRepository<ZoomProperty, Long> {

	/**
	 * Each name and flag pair is cached separately, and isActive is an int flag, not a Boolean.
	 */
	@Cacheable(cacheNames = "zoom_properties_variable_name_is_active")
	List<ZoomProperty> findByVariableNameAndIsActive(String name, int isActive);

	@Override
	@Cacheable(cacheNames = "zoom_properties")
	List<ZoomProperty> findAll();
}
