/*
 * Mongo repository for delivery feedback documents with String ids, using only the inherited CRUD
 * methods.
 */
package com.dortavik.zoom.common.repository.mongo;

import com.dortavik.zoom.common.model.mongo.DeliveryFeedback;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface DeliveryFeedbackRepository extends MongoRepository<DeliveryFeedback, String> {

}
