/*
 * Wraps a single charged weight as a BigDecimal in a response; Lombok adds accessors, a builder,
 * constructors and toString.
 */
package com.dortavik.zoom.billing.dto;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class ConsignmentExpectedChargedWeightResponseDTO {
    private BigDecimal chargedWeight;
}
