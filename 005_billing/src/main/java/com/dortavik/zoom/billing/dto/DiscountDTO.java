/*
 * Carries one discount, keyed by cnBookId and code, with its criteria, type, value, floor amount,
 * total and remarks as mutable fields.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.cms.constants.DiscountCriteria;
import com.dortavik.cms.constants.DiscountType;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Builder
@ToString
@AllArgsConstructor
@NoArgsConstructor
@Setter
@Getter
public class DiscountDTO {

    private Long cnBookId;
    private String code;
    private DiscountCriteria criteria;
    private DiscountType type;
    private BigDecimal value;
    private BigDecimal floorAmount;
    private BigDecimal total = BigDecimal.ZERO;
    private String remarks;

}
