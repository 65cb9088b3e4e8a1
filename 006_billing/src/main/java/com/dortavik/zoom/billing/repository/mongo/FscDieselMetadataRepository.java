/*
 * Stores FscDieselMetadata and reads it either by contract code or by diesel source combined with
 * a set of cities.
 */
package com.dortavik.zoom.billing.repository.mongo;

import com.dortavik.meta.constants.DieselSource;
import com.dortavik.zoom.billing.entity.mongo.FscDieselMetadata;

import java.util.List;
import java.util.Set;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface FscDieselMetadataRepository extends MongoRepository<FscDieselMetadata, String> {

  FscDieselMetadata findByContractCode(String fscContractCode);

  /**
   * Cities are matched with MongoDB $in, so one city from the set is enough for a document to
   * match.
   */
  List<FscDieselMetadata> findBySourceAndCitiesIn(DieselSource source, Set<String> citiesIn);
}
