/*
 * Widens B2CSurchargeDTO with configuration fields so one object carries a charge together with
 * the config it came from. It declares no builder of its own and is filled through constructors or
 * setters.
 */
package com.dortavik.zoom.billing.dto;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@NoArgsConstructor
@AllArgsConstructor
@Getter
@Setter
@ToString(callSuper = true)
public class B2CSurchargeDetailsDTO extends B2CSurchargeDTO {

    private String clientCode;
    private String src;
    private String dest;
    private BigDecimal slabMin;
    private BigDecimal slabMax;
    private BigDecimal additionalChargeRate;
    /**
     * Dates are Long here, unlike the DateTime fields of B2CSurchargeConfigDTO.
     */
    private Long effectiveDate;
    private Long expiryDate;
}
