/*
 * Mongo repository for document issue notifications with String ids, using only the inherited CRUD
 * methods.
 */
package com.dortavik.zoom.common.repository.mongo;

import com.dortavik.zoom.common.model.mongo.DocumentIssueNotification;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface DocumentIssueNotificationRepository
    extends MongoRepository<DocumentIssueNotification, String> {

}
