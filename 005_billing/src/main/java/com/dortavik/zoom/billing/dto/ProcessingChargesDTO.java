/*
 * A consignment charge type that adds no fields to AbstractConsignmentChargeDTO, only Lombok
 * construction.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.zoom.billing.dto.base.AbstractConsignmentChargeDTO;

import lombok.Builder;
import lombok.NoArgsConstructor;

@Builder
@NoArgsConstructor
public class ProcessingChargesDTO extends AbstractConsignmentChargeDTO {}
