/*
 * Plain CRUD access to Neo4jSyncLocation rows keyed by Long id.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.Neo4jSyncLocation;

import org.springframework.data.repository.CrudRepository;

public interface Neo4jSyncLocationRepository extends CrudRepository<Neo4jSyncLocation, Long> {

}
