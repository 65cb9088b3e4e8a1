/*
 * Adds codDod fields to the shared consignment charge DTO: whether it was fulfilled, a percentage,
 * and the online payment mode, transaction amount and the two charge amounts.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.zoom.billing.dto.base.AbstractConsignmentChargeDTO;
import com.dortavik.zoom.billing.enums.CodDodOnlinePaymentMode;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class CodDodDTO extends AbstractConsignmentChargeDTO {

    /**
     * Boxed Boolean, so besides true or false it can be null when never set; the same holds for
     * onlineCodDod.
     */
    private Boolean codDodFulfilled;

    private BigDecimal percentage;

    private Boolean onlineCodDod;

    private CodDodOnlinePaymentMode codDodOnlinePaymentMode;

    private BigDecimal onlineTransactionAmount;

    // The builder does not apply these defaults; only the no-args constructor does.
    private BigDecimal onlineCharge = BigDecimal.ZERO;

    private BigDecimal codDodCharge = BigDecimal.ZERO;

}
