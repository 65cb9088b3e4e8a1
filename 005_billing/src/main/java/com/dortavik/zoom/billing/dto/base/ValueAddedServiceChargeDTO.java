/*
 * Abstract charge data that adds totals and an exclusion flag to the inherited consignment
 * attributes.
 */
package com.dortavik.zoom.billing.dto.base;

import java.math.BigDecimal;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public abstract class ValueAddedServiceChargeDTO extends ConsignmentAttributeDTO {

    private BigDecimal calculatedTotal;
    private Boolean isExcluded;
    private BigDecimal total = BigDecimal.ZERO;
}
