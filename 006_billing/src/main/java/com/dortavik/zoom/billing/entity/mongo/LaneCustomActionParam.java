package com.dortavik.zoom.billing.entity.mongo;

import com.dortavik.zoom.billing.enums.Discount.DiscountActionType;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Lane-wise action parameter of a custom-lane discount: for the lane origin to destination ("*"
 * for any branch) of a parameter set (paramId), the discount type and value. The hash
 * origin|destination|paramId finds the most specific lane.
 */
@Document(collection = "lane_custom_action_param")
@Getter
@Setter
@ToString
public class LaneCustomActionParam {

  @Id
  private String id;

  @Field("param_id")
  private String paramId;

  @Field("origin")
  private String origin;

  @Field("destination")
  private String destination;

  @Field("type")
  private DiscountActionType type;

  @Field("value")
  private String value;

  @Field("hash")
  private String hash;
}
