/*
 * Mongo repository for DEPS notification documents with String ids, using only the inherited CRUD
 * methods.
 */
package com.dortavik.zoom.common.repository.mongo;

import com.dortavik.zoom.common.model.mongo.DEPSNotification;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface DEPSNotificationRepository extends MongoRepository<DEPSNotification, String> {

}
