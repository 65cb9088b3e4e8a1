/*
 * Adds an OU code, start and end timestamps, and hour figures to the inherited charge fields, with
 * Lombok accessors and an empty constructor.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.zoom.billing.dto.base.AbstractConsignmentChargeDTO;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.math.BigDecimal;

@Getter
@Setter
@NoArgsConstructor
public class DemurrageDTO extends AbstractConsignmentChargeDTO {
    private String ouCode;
    private Long startTimestamp;
    private Long endTimestamp;
    /**
     * BigDecimal keeps fractional hours exact.
     */
    private BigDecimal coolingHours;
    private BigDecimal billableCoolingHours;
    private BigDecimal exclusionHours;
}
