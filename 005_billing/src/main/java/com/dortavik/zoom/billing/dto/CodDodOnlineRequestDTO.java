/*
 * Request carrying a cnote, its online codDod payment mode, the amount payable and a bank name,
 * with Lombok accessors and builder.
 */
package com.dortavik.zoom.billing.dto;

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
public class CodDodOnlineRequestDTO {

    private String cnote;

    private CodDodOnlinePaymentMode paymentMode;

    private BigDecimal amountPayable;

    private String bankName;

}
