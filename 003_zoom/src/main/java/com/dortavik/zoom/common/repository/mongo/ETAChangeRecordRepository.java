/*
 * Mongo repository for ETA change records that lists one consignment's records in ascending
 * createdAt order.
 */
package com.dortavik.zoom.common.repository.mongo;

import com.dortavik.zoom.common.model.mongo.ETAChangeRecord;

import java.util.List;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface ETAChangeRecordRepository extends MongoRepository<ETAChangeRecord, String> {

  List<ETAChangeRecord> findByConsignmentIdOrderByCreatedAt(Long consignmentId);
}
