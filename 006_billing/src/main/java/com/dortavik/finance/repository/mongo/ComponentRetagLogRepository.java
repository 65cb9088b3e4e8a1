/*
 * Spring Data repository for ComponentRetagLog documents, keyed by their string id.
 */
package com.dortavik.finance.repository.mongo;

import com.dortavik.finance.entity.mongo.ComponentRetagLog;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface ComponentRetagLogRepository extends MongoRepository<ComponentRetagLog, String> {
}
