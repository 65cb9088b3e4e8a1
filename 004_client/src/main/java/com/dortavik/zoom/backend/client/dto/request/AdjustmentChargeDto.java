/*
 * Request payload that pairs an adjustment charge amount with its reason, with Lombok-generated
 * constructors, builder, accessors and toString.
 */
package com.dortavik.zoom.backend.client.dto.request;

import com.dortavik.zoom.billing.enums.OtherAdjustmentCharge.OtherAdjustmentChargeReason;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@AllArgsConstructor
@NoArgsConstructor
@Builder
@Getter
@Setter
@ToString
public class AdjustmentChargeDto {

    private BigDecimal adjustmentChargeAmount;

    /**
     * Reason comes from the billing OtherAdjustmentChargeReason enum, and no constraint forces it
     * to be set.
     */
    private OtherAdjustmentChargeReason reason;
}
