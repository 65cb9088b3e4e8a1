/*
 * Keeps client discounts in MongoDB through MongoTemplate. autoActivateAndExpireDiscounts runs two
 * multi-document updates in a fixed order, first PENDING to ACTIVE and then ACTIVE to EXPIRED.
 * getDiscounts combines only the filters given into one AND query.
 */
package com.dortavik.zoom.billing.dao.mongo.impl;

import com.mongodb.client.result.UpdateResult;
import com.dortavik.cms.constants.ServiceType;
import com.dortavik.zoom.billing.dao.mongo.ClientDiscountDao;
import com.dortavik.zoom.billing.entity.mongo.ClientDiscount;
import com.dortavik.zoom.billing.enums.Discount.DiscountStatus;
import com.dortavik.zoom.billing.enums.Discount.DiscountType;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.CriteriaDefinition;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Repository;

@Repository
public class ClientDiscountDaoImpl implements ClientDiscountDao {

  private static final Logger log = LoggerFactory.getLogger(ClientDiscountDaoImpl.class);

  @Autowired private MongoTemplate mongoTemplate;

  @Override
  public void autoActivateAndExpireDiscounts() {

    // Any PENDING discount whose valid_from is at or before now becomes ACTIVE.
    Query query = new Query();
    CriteriaDefinition cd =
        Criteria.where("valid_from")
            .lte(System.currentTimeMillis())
            .and("status")
            .is(DiscountStatus.PENDING);
    query.addCriteria(cd);
    Update update = new Update();
    update.set("status", DiscountStatus.ACTIVE);

    UpdateResult result = mongoTemplate.updateMulti(query, update, ClientDiscount.class);
    log.info("Auto Activated {} flat and batch discounts", result.getModifiedCount());

    // Runs after activation, so a PENDING discount whose valid_from and valid_to have both passed
    // becomes ACTIVE and then EXPIRED in one call. Each step reads the clock separately.
    query = new Query();
    cd =
        Criteria.where("valid_to")
            .lte(System.currentTimeMillis())
            .and("status")
            .is(DiscountStatus.ACTIVE);
    query.addCriteria(cd);
    update = new Update();
    update.set("status", DiscountStatus.EXPIRED);

    result = mongoTemplate.updateMulti(query, update, ClientDiscount.class);
    log.info("Auto Expired {} flat discounts", result.getModifiedCount());
  }

  @Override
  public List<ClientDiscount> getDiscounts(
      List<String> clientCodes,
      List<String> codes,
      ServiceType serviceType,
      DiscountType type,
      Long validOnDate) {

    // With every argument null or empty, the criteria stay empty and the query returns all
    // discounts.
    Criteria basicCriteria = new Criteria();
    if (serviceType != null) {
      basicCriteria.and("service_type").is(serviceType.toString());
    }
    if (type != null) {
      basicCriteria.and("type").is(type.toString());
    }

    if (!CollectionUtils.isEmpty(codes)) {
      basicCriteria.and("code").in(codes);
    }

    if (!CollectionUtils.isEmpty(clientCodes)) {
      basicCriteria.and("client_code").in(clientCodes);
    }

    // Both bounds are inclusive. With valid_from 100 and valid_to 200, a validOnDate of 100 or 200
    // matches, and 201 does not.
    if (validOnDate != null) {
      basicCriteria.and("valid_from").lte(validOnDate).and("valid_to").gte(validOnDate);
    }

    return mongoTemplate.find(new Query().addCriteria(basicCriteria), ClientDiscount.class);
  }
}
