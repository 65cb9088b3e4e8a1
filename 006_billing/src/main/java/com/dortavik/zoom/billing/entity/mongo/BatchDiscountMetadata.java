package com.dortavik.zoom.billing.entity.mongo;

import com.dortavik.cms.constants.ServiceType;

import java.math.BigDecimal;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * One cycle of a client's batch discount: the booking window it covers, the discount given so far
 * and the thresholds (revenue, charged weight) reached. A dirty cycle has had consignments
 * changed and must be worked out again.
 */
@Document(collection = "batch_discount_metadata")
@Getter
@Setter
@ToString
public class BatchDiscountMetadata {

  @Id
  private String id;

  @Field("discount_code")
  private String discountCode;

  @Field("client_code")
  private String clientCode;

  @Field("service_type")
  private ServiceType serviceType;

  @Field("cycle")
  private Integer cycle;

  @Field("start_timestamp")
  private Long startTimestamp;

  @Field("end_timestamp")
  private Long endTimestamp;

  @Field("total_discount_provided")
  private BigDecimal totalDiscountProvided;

  @Field("threshold")
  private List<Threshold> threshold;

  @Field("dirty")
  private Boolean dirty;

  @Field("is_active")
  private Boolean isActive;

  /**
   * The value a batch condition feature (by code) reached in the cycle.
   */
  @Getter
  @Setter
  @ToString
  public static class Threshold {

    @Field("code")
    private String code;

    @Field("value")
    private BigDecimal value;
  }
}
