/*
 * Stores ReplayLogKeyMetadata and looks entries up by key within a group key, either one key or
 * many keys at once.
 */
package com.dortavik.zoom.billing.repository.mongo;

import com.dortavik.zoom.billing.entity.mongo.ReplayLogKeyMetadata;

import java.util.List;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface ReplayLogKeyMetadataRepository extends
    MongoRepository<ReplayLogKeyMetadata, String> {

  ReplayLogKeyMetadata findByKeyAndGroupKey(String key, String groupkey);

  /**
   * Fetches all listed keys of one group in a single query instead of one call per key.
   */
  List<ReplayLogKeyMetadata> findByKeyInAndGroupKey(List<String> key, String groupkey);
}
