/*
 * Clears replay-chain flags on ReplayLogKeyMetadata documents in MongoDB with multi-document
 * updates. No upsert is done, so a query that matches nothing changes nothing. resetChainBreak
 * clears skip_rest_all wherever it is set. invalidateReplay targets documents that match both key
 * and group key. For those it also stamps timestamp_of_mrs with the current epoch milliseconds.
 */
package com.dortavik.zoom.billing.dao.mongo.impl;

import com.dortavik.zoom.billing.dao.mongo.ReplayLogKeyMetadataDao;
import com.dortavik.zoom.billing.entity.mongo.ReplayLogKeyMetadata;

import org.joda.time.DateTime;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.CriteriaDefinition;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Repository;

@Repository
public class ReplayLogKeyMetadataDaoImpl implements ReplayLogKeyMetadataDao {

  @Autowired private MongoTemplate mongoTemplate;

  @Override
  public void resetChainBreak() {
    Query query = new Query();
    CriteriaDefinition cd = Criteria.where("skip_rest_all").is(true);
    query.addCriteria(cd);
    Update update = new Update();
    update.set("skip_rest_all", false);
    mongoTemplate.updateMulti(query, update, ReplayLogKeyMetadata.class);
  }

  @Override
  public void invalidateReplay(String key, String groupKey) {
    // Both conditions must hold, so a document is touched only when key and group_key both match.
    Query query = new Query();
    CriteriaDefinition cd =
        new Criteria()
            .andOperator(
                Criteria.where("key").is(key), Criteria.where("group_key").is(groupKey));
    query.addCriteria(cd);
    Update update = new Update();
    update.set("skip_rest_all", false);
    update.set("timestamp_of_mrs", DateTime.now().getMillis());
    mongoTemplate.updateMulti(query, update, ReplayLogKeyMetadata.class);
  }

}
