package com.dortavik.zoom.common.repository.mongo;

import com.dortavik.zoom.common.model.mongo.PickupNotification;

import org.springframework.data.mongodb.repository.MongoRepository;

/**
 * Plain CRUD over PickupNotification documents keyed by a String id.
 */
public interface PickupNotificationRepository extends MongoRepository<PickupNotification, String> {
}
