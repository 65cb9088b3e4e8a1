package com.dortavik.zoom.billing.entity.mongo;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Lane of a custom-lane discount clause: a consignment on the lane origin to destination ("*" for
 * any branch) meets the clause of the parameter set (paramId). The hash origin|destination|paramId
 * finds the lane.
 */
@Document(collection = "lane_custom_clause_param")
@Getter
@Setter
@ToString
public class LaneCustomClauseParam {

  @Id
  private String id;

  @Field("param_id")
  private String paramId;

  @Field("origin")
  private String origin;

  @Field("destination")
  private String destination;

  @Field("hash")
  private String hash;
}
