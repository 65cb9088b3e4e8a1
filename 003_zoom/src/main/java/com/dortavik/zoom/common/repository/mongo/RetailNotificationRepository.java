package com.dortavik.zoom.common.repository.mongo;

import com.dortavik.zoom.common.model.mongo.RetailNotification;

import org.springframework.data.mongodb.repository.MongoRepository;

/**
 * Plain CRUD over RetailNotification documents keyed by a String id.
 */
public interface RetailNotificationRepository extends MongoRepository<RetailNotification, String> {

}
