/*
 * Carries plant delivery charge data, adding a fulfilment flag, per-instance field activity
 * details and an instance count to the inherited consignment charge fields.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.zoom.billing.dto.base.AbstractConsignmentChargeDTO;

import java.util.List;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class
PlantDeliveryDto extends AbstractConsignmentChargeDTO {

  private Boolean plantDeliveryFulfilled;
  private List<FieldActivityInstanceDetailDTO> instancePayloadList;
  private Integer numberOfInstances;

  /**
   * Sets only the fulfilment flag; the instance list and count stay null.
   */
  public PlantDeliveryDto(Boolean plantDeliveryFulfilled) {
    this.plantDeliveryFulfilled = plantDeliveryFulfilled;
  }
}
