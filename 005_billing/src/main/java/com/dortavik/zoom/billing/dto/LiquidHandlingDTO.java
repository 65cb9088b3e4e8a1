/*
 * Adds one fulfilment flag to the shared consignment charge data; Lombok's builder and
 * all-argument constructor set only this field, not inherited ones.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.zoom.billing.dto.base.AbstractConsignmentChargeDTO;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class LiquidHandlingDTO extends AbstractConsignmentChargeDTO {
    
    private Boolean liquidHandlingFulfilled;
}
