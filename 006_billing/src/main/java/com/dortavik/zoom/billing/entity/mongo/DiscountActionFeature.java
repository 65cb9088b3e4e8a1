package com.dortavik.zoom.billing.entity.mongo;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * A kind of action a client discount can take (for example a percentage off the freight), by code
 * and display name.
 */
@Document(collection = "discount_action_feature")
@Getter
@Setter
@ToString
public class DiscountActionFeature {

  @Id
  private String id;

  @Field("code")
  private String code;

  @Field("name")
  private String name;
}
