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
public class CodDodOnlineResponseDTO {

    /**
     * The payment mode of the amount due on this CN.
     */
    private CodDodOnlinePaymentMode paymentMode;

    /**
     * The amount to be paid by the customer.
     */
    private BigDecimal amountPayable;

    /**
     * The percentage decided to be charged for online payment
     */
    private BigDecimal chargePercentage;

    /**
     * The charge amount for online payment
     */
    private BigDecimal chargeAmount;

    /**
     * The account number of the client
     */
    private String clientAccountNumber;

}
