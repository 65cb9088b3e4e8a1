/*
 * Spring Data MongoDB repository for SourceAnnexureTemplate, with only the inherited CRUD
 * operations and String ids.
 */
package com.dortavik.zoom.billing.repository.mongo;

import com.dortavik.zoom.billing.entity.mongo.SourceAnnexureTemplate;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface SourceAnnexureRepository extends MongoRepository<SourceAnnexureTemplate, String> {
}
