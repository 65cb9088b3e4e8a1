/*
 * Mongo repository for consumer messages, with lookups by topic and by a String id. The String-id
 * lookup is a derived query, separate from the inherited Long-keyed methods.
 */
package com.dortavik.zoom.common.repository.mongo;

import com.dortavik.zoom.common.model.mongo.ConsumerMessages;

import java.util.List;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface ConsumerMessagesRepository extends MongoRepository<ConsumerMessages, Long> {

  List<ConsumerMessages> findByTopic(String topic);

  ConsumerMessages findById(String consumerMessageId);
}
