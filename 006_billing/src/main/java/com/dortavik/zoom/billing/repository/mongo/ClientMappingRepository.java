/*
 * Spring Data MongoDB repository for ClientMapping, adding one lookup that returns a single
 * mapping for a zoomClientCode.
 */
package com.dortavik.zoom.billing.repository.mongo;

import com.dortavik.zoom.billing.entity.mongo.ClientMapping;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface ClientMappingRepository extends MongoRepository<ClientMapping, String> {

  ClientMapping findByZoomClientCode(String zoomClientCode);
}
