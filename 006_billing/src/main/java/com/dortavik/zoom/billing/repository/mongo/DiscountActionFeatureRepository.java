/*
 * Spring Data MongoDB repository for DiscountActionFeature, adding a lookup that returns every
 * feature sharing a code as a list.
 */
package com.dortavik.zoom.billing.repository.mongo;

import com.dortavik.zoom.billing.entity.mongo.DiscountActionFeature;

import java.util.List;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface DiscountActionFeatureRepository extends MongoRepository<DiscountActionFeature, String> {

  List<DiscountActionFeature> findAllByCode(String code);
}
