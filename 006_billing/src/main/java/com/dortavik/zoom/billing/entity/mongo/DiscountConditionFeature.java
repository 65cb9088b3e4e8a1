package com.dortavik.zoom.billing.entity.mongo;

import com.dortavik.zoom.billing.enums.Discount.DiscountConditionOperator;
import com.dortavik.zoom.billing.enums.Discount.DiscountType;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * A feature a client discount clause can test (for example the total charges), by code and
 * display name, with the operators it allows, the prefix it gives condition codes and the discount
 * type it belongs to.
 */
@Document(collection = "discount_condition_feature")
@Getter
@Setter
@ToString
public class DiscountConditionFeature {

  @Id
  private String id;

  @Field("code")
  private String code;

  @Field("name")
  private String name;

  @Field("prefix_code")
  private String prefixCode;

  @Field("type")
  private DiscountType type;

  @Field("applicable_operators")
  private List<DiscountConditionOperator> applicableOperators;
}
