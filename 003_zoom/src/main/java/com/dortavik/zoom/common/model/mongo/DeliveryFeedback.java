/*
 * Holds one feedback record about a delivery, stored as a document in the MongoDB collection
 * delivery_feedback; Lombok generates its builder, getters, setters and both constructors, so it
 * can be built field by field or all at once.
 */
package com.dortavik.zoom.common.model.mongo;

import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.joda.time.DateTime;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "delivery_feedback")
@Builder
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class DeliveryFeedback {

  /**
   * Spring Data maps this field to the document's _id key.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private String id;

  @Field
  private Long drsId;

  @Field
  private String consigneeAddress;

  @Field
  private String clientCode;

  @Field
  private String feedback;

  @Field
  private DateTime createdAt;

  @Field
  private Long createdById;

}
