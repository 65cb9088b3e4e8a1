/*
 * Adds an applicability flag and a text field naming the components for this charge to the shared
 * consignment charge data.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.zoom.billing.dto.base.AbstractConsignmentChargeDTO;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class InfrastructureDevelopmentChargeDTO extends AbstractConsignmentChargeDTO {

    /**
     * A wrapper Boolean, so readers must handle null too.
     */
    private Boolean isApplicable;

    private String componentsForIDC;
}
