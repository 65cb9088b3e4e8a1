/*
 * Adds a fod-fulfilled flag and additional charges to the consignment charge fields inherited from
 * the base class.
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

@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Getter
@Setter
public class FodDTO extends AbstractConsignmentChargeDTO {
    private Boolean fodFulfilled;
    /**
     * The builder sets only this class's two fields and skips this zero default; toString leaves
     * out inherited fields.
     */
    private BigDecimal additionalCharges = BigDecimal.ZERO;
}
