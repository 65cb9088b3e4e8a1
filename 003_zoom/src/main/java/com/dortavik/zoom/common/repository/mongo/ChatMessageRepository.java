/*
 * Mongo repository for chat messages, adding one lookup of a thread's messages with the newest
 * first.
 */
package com.dortavik.zoom.common.repository.mongo;

import com.dortavik.zoom.common.model.mongo.ChatMessage;

import java.util.List;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface ChatMessageRepository extends MongoRepository<ChatMessage, String> {

  List<ChatMessage> findByThreadIdOrderByCreatedAtDesc(String threadId);
}
