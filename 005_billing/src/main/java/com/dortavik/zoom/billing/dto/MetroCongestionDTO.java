/*
 * Adds a metro delivery flag and an extra charge amount to the shared consignment charge data.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.zoom.billing.dto.base.AbstractConsignmentChargeDTO;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import java.math.BigDecimal;

@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class MetroCongestionDTO extends AbstractConsignmentChargeDTO {

    private Boolean metroDelivery;

    /**
     * Only the no-argument constructor keeps this zero; Lombok's builder ignores field
     * initializers, so a built object holds null here unless the value is set.
     */
    private BigDecimal additionalCharges = BigDecimal.ZERO;
}
