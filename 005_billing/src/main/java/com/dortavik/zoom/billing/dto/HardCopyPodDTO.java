/*
 * A charge type that adds no fields to its base class, built through the builder or the no-args
 * constructor.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.zoom.billing.dto.base.AbstractConsignmentChargeDTO;

import lombok.Builder;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Builder
public class HardCopyPodDTO extends AbstractConsignmentChargeDTO {

}
