/*
 * Spring Data MongoDB repository for AtlantaGPS documents keyed by Long, using only inherited CRUD
 * methods.
 */
package com.dortavik.zoom.common.repository.mongo;

import com.dortavik.zoom.common.model.AtlantaGPS;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface AtlantaGPSRepository extends MongoRepository<AtlantaGPS, Long> {
}
