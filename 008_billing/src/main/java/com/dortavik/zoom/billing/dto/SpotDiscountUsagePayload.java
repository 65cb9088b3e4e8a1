/*
 * BaseMessage payload pairing a discount code with a usage count, with Lombok generating builder,
 * accessors, toString and both constructors.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.invoicing.events.payload.BaseMessage;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Builder
@Setter
@Getter
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class SpotDiscountUsagePayload extends BaseMessage {
    private String discountCode;
    private Integer usageCount;
}
