/*
 * Holds a discount as the contract service sends it, with no logic of its own; what value and
 * floorAmount mean depends on type and criteria, which this class does not interpret.
 */
package com.dortavik.cms.dtos;

import com.dortavik.cms.constants.DiscountComponent;
import com.dortavik.cms.constants.DiscountCriteria;
import com.dortavik.cms.constants.DiscountType;

import java.math.BigDecimal;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.joda.time.DateTime;
/**
 * A discount defined by the contract service: its value, the components it covers and its validity.
 */
@Getter
@Setter
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class DiscountInfoDTO {

  private String code;
  private String internalCode;
  private DiscountType type;
  private DiscountCriteria criteria;
  /**
   * The DiscountComponent freight parts the discount covers.
   */
  private List<DiscountComponent> components;
  private BigDecimal value;
  private BigDecimal floorAmount;
  /**
   * Joda DateTime values, unlike the epoch-millis Long timestamps of the lane and contract
   * requests.
   */
  private DateTime effectiveDate;
  private DateTime expiryDate;
  private Integer maximumUsageCount;
  private String consignorCode;
}
