/*
 * Spring Data MongoDB repository for ReplayContainerLog, exposing only the inherited CRUD
 * operations keyed by String ids.
 */
package com.dortavik.zoom.billing.repository.mongo;

import com.dortavik.zoom.billing.entity.mongo.ReplayContainerLog;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface ReplayContainerLogRepository extends MongoRepository<ReplayContainerLog, String> {

}
