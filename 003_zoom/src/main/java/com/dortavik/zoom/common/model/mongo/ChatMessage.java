/*
 * Maps one message in the chat_message collection, with its thread id, text, optional attachment
 * link and amount, the creator's id, name and user type, a cashbook action and a reason. Each
 * @Field has no name given, so it is stored under its Java field name.
 */
package com.dortavik.zoom.common.model.mongo;

import com.dortavik.zoom.common.enums.CashbookChatAction;
import com.dortavik.zoom.common.enums.CashbookUserType;

import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;

import lombok.Getter;
import lombok.Setter;

import org.joda.time.DateTime;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Mongo schema for storing chat message details
 * collected at mongoDB
 */
@Getter
@Setter
@Document(collection = "chat_message")
public class ChatMessage {

  /**
   * When left null before saving, Spring Data MongoDB fills this String id with a generated
   * ObjectId.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private String id;

  @Field
  private String threadId;

  @Field
  private String message;

  @Field
  private String attachmentURL;

  @Field
  private DateTime createdAt;

  @Field
  private Long createdById;

  @Field
  private Double amount;

  /**
   * Messages made through the no-args constructor start with NONE until an action is set.
   */
  @Field
  private CashbookChatAction action = CashbookChatAction.NONE;

  @Field
  private CashbookUserType userType;

  @Field
  private String username;

  @Field
  private String reason;

}
