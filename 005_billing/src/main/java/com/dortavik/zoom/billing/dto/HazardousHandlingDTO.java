/*
 * Records one nullable flag on a consignment charge. The named constructor property lets mappers
 * bind it through the one-argument constructor.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.zoom.billing.dto.base.AbstractConsignmentChargeDTO;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({
      "hazardousHandlingFulfilled"
})))
@NoArgsConstructor
@Getter
@Setter
@Builder
public class HazardousHandlingDTO extends AbstractConsignmentChargeDTO {

  // Boxed, so an unset value stays null rather than false.
  private Boolean hazardousHandlingFulfilled;
}
