/*
 * Spring Data MongoDB repository for DynamicProperty, relying only on the inherited CRUD
 * operations with String ids.
 */
package com.dortavik.zoom.billing.repository.mongo;

import com.dortavik.zoom.billing.entity.mongo.DynamicProperty;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface DynamicPropertyRepository extends MongoRepository<DynamicProperty, String> {
}
