/*
 * Gives CRUD persistence for ContentType entities keyed by a Long id.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.ContentType;

import org.springframework.data.repository.CrudRepository;

public interface ContentTypeRepository extends CrudRepository<ContentType, Long> {

}
