/*
 * Finds the single OuDrs entry for a location id, or null when none exists.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.OuDrs;

import org.springframework.data.repository.CrudRepository;

public interface OuDrsRepository extends CrudRepository<OuDrs, Long> {

  OuDrs findByLocationId(final Long locationId);
}
