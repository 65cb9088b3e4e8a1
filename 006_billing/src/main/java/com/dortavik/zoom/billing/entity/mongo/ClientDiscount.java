package com.dortavik.zoom.billing.entity.mongo;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.zoom.billing.enums.Discount.DiscountActionType;
import com.dortavik.zoom.billing.enums.Discount.DiscountConditionOperator;
import com.dortavik.zoom.billing.enums.Discount.DiscountPeriodUnit;
import com.dortavik.zoom.billing.enums.Discount.DiscountStatus;
import com.dortavik.zoom.billing.enums.Discount.DiscountType;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * A discount given to a client (or a retail micro market) for one service type, valid from
 * validFrom to validTo (Long.MAX_VALUE when open-ended). Its conditions are tried in priority
 * order; a condition applies its action when all its clauses hold. A batch discount runs in
 * cycles of discountPeriod units.
 */
@Document(collection = "client_discount")
@Getter
@Setter
@ToString
public class ClientDiscount {

  @Id
  private String id;

  @Field("code")
  private String code;

  @Field("name")
  private String name;

  @Field("client_code")
  private String clientCode;

  @Field("service_type")
  private ServiceType serviceType;

  @Field("type")
  private DiscountType type;

  @Field("status")
  private DiscountStatus status;

  @Field("valid_from")
  private Long validFrom;

  @Field("valid_to")
  private Long validTo;

  @Field("discount_period_unit")
  private DiscountPeriodUnit discountPeriodUnit;

  @Field("discount_period")
  private Integer discountPeriod;

  @Field("total_cycles")
  private Long totalCycles;

  @Field("executed_cycles")
  private Long executedCycles;

  @Field("last_trigger_timestamp")
  private Long lastTriggerTimestamp;

  @Field("conditions")
  private List<DiscountCondition> conditions;

  @Field("zoom_micro_market_code")
  private String zoomMicroMarketCode;

  @Field("retail_type")
  private String retailType;

  @Field("created_at")
  private Long createdAt;

  @Field("updated_at")
  private Long updatedAt;

  @Field("created_by")
  private String createdBy;

  /**
   * One condition of the discount: its clauses and the action taken when all of them hold.
   */
  @Getter
  @Setter
  @ToString
  public static class DiscountCondition {

    @Field("code")
    private String code;

    @Field("priority_order")
    private Integer priorityOrder;

    @Field("clauses")
    private List<Clause> clauses;

    @Field("action")
    private DiscountAction action;

    /**
     * A test of one feature of the consignment (featureCode) with an operator and its params,
     * or, for a custom lane, the lane parameters (customClauseId) it must match.
     */
    @Getter
    @Setter
    @ToString
    public static class Clause {

      @Field("feature_code")
      private String featureCode;

      @Field("operator")
      private DiscountConditionOperator operator;

      @Field("params")
      private Object params;

      @Field("custom_clause_id")
      private String customClauseId;
    }

    /**
     * The discount given: its feature, type and value (params), or, for a custom lane, the lane
     * parameters (customActionParamsId) holding the value.
     */
    @Getter
    @Setter
    @ToString
    public static class DiscountAction {

      @Field("feature_code")
      private String featureCode;

      @Field("type")
      private DiscountActionType type;

      @Field("params")
      private Object params;

      @Field("calculate_separately")
      private Boolean calculateSeparately;

      @Field("custom_action_params_id")
      private String customActionParamsId;

      @Field("set_limit")
      private Boolean setLimit;
    }
  }
}
