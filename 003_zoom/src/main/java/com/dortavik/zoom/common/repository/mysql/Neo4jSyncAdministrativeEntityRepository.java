/*
 * Plain CRUD access to Neo4jSyncAdministrativeEntity rows keyed by Long id, with no custom
 * queries.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.Neo4jSyncAdministrativeEntity;

import org.springframework.data.repository.CrudRepository;

public interface Neo4jSyncAdministrativeEntityRepository extends
    CrudRepository<Neo4jSyncAdministrativeEntity, Long> {

}
