/*
 * Adds delivery-attempt counts, a reattempt threshold and a per-attempt flag to the inherited
 * charge fields; only the implicit no-argument constructor exists.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.zoom.billing.dto.base.AbstractConsignmentChargeDTO;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DeliveryReattemptDTO extends AbstractConsignmentChargeDTO {
    private Integer deliveryAttempt;
    private Boolean isPerAttempt;
    private Integer thresholdReattemptCount;
    private  Integer chargeableDeliveryReattempt;
}
