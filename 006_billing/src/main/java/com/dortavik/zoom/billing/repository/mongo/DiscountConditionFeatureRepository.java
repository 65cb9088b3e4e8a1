/*
 * Spring Data MongoDB repository for DiscountConditionFeature; features are fetched singly by
 * code, or all together for one discount type.
 */
package com.dortavik.zoom.billing.repository.mongo;

import com.dortavik.zoom.billing.entity.mongo.DiscountConditionFeature;
import com.dortavik.zoom.billing.enums.Discount.DiscountType;

import java.util.List;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface DiscountConditionFeatureRepository extends MongoRepository<DiscountConditionFeature,
    String> {

  DiscountConditionFeature findByCode(String code);

  List<DiscountConditionFeature> findByType(DiscountType type);
}
