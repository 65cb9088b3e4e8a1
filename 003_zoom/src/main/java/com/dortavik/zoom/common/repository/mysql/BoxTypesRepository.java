/*
 * Plain CRUD repository for box types that adds no queries of its own.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.BoxTypes;

import org.springframework.data.repository.CrudRepository;

public interface BoxTypesRepository extends CrudRepository<BoxTypes, Long> {

}
