/*
 * Adds a delivery timestamp and a fulfilment flag to the shared consignment charge data.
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
public class MallDeliveryDTO extends AbstractConsignmentChargeDTO {

    /**
     * A Long wrapper, so it may be null.
     */
    private Long deliveryTimestamp;

    private Boolean mallDeliveryFulfilled;
}
