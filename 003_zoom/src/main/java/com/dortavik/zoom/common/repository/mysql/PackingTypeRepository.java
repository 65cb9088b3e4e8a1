/*
 * Plain CRUD access to PackingType rows keyed by Long id.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.PackingType;

import org.springframework.data.repository.CrudRepository;

public interface PackingTypeRepository extends CrudRepository<PackingType, Long> {}
