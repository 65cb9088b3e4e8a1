/*
 * Per-consignment surcharge result, created through Lombok's builder on top of
 * AbstractConsignmentChargeDTO, whose fields also appear in toString.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.zoom.billing.dto.base.AbstractConsignmentChargeDTO;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@ToString(callSuper = true)
@NoArgsConstructor
@AllArgsConstructor
@Getter
@Setter
@Builder
public class B2CSurchargeDTO extends AbstractConsignmentChargeDTO {

    /**
     * Boxed Boolean, so it can be null as well as true or false when the builder or no-args
     * constructor leaves it unset.
     */
    private Boolean isB2C;
    private Long b2cSurchargeConfigId;
    private BigDecimal chargedWeight;
    private BigDecimal totalBasicFreight;
    private BigDecimal baseCharge;
}
