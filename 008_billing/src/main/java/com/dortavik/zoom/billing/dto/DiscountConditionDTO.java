package com.dortavik.zoom.billing.dto;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * One condition of a client discount: when all its clauses hold, its action applies. Conditions
 * are tried in priority order.
 */
@Getter
@Setter
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class DiscountConditionDTO {

  private String code;
  private Integer priorityOrder;
  private List<DiscountClauseDTO> clauses;
  private DiscountActionDTO action;
}
