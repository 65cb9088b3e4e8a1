/*
 * Holds a floor-based consignment charge with pickup and delivery kept apart: each side has its
 * own floor number, calculated charge and final charge, next to shared flags, an exclusion count
 * and a slab range.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.zoom.billing.dto.base.AbstractConsignmentChargeDTO;
import com.dortavik.zoom.billing.enums.PickupDeliveryActivityBasis;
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
public class HigherFloorDTO extends AbstractConsignmentChargeDTO {

    /**
     * A wrapper Boolean, so it may be null as well as true or false.
     */
    private Boolean isPerFloor;

    private Integer exclusionFloors;

    private PickupDeliveryActivityBasis pickupDeliveryActivityBasis;

    private Integer deliveryFloor;

    private Integer pickupFloor;

    private BigDecimal slabFrom;

    private BigDecimal slabTo;

    private BigDecimal pickupCalculatedCharge;

    private BigDecimal deliveryCalculatedCharge;

    private BigDecimal pickupCharge;

    private BigDecimal deliveryCharge;
}
