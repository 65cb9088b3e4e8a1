package com.dortavik.zoom.common.repository.mongo;

import com.dortavik.zoom.common.model.mongo.PrimeSyncEvent;

import java.util.List;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface PrimeSyncEventRepository extends MongoRepository<PrimeSyncEvent, String> {
  /**
   * Returns a list, so several events sharing one sqsId all come back.
   */
  List<PrimeSyncEvent> findBySqsId(String sqsId);
}
