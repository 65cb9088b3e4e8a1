/*
 * Adds per-activity instance details, an activity basis, an instance count and an actual total to
 * the consignment charge fields; equals and hashCode also compare the inherited fields.
 */
package com.dortavik.zoom.billing.dto.base;

import com.dortavik.zoom.billing.dto.FieldActivityInstanceDetailDTO;
import com.dortavik.zoom.billing.enums.PickupDeliveryActivityBasis;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@Data
public abstract class VasExpenseChargeDTO extends ConsignmentChargeAttributeDTO {
  private List<FieldActivityInstanceDetailDTO> instanceDetailDTOs;
  private PickupDeliveryActivityBasis activityBasis;
  /**
   * Set independently of instanceDetailDTOs; nothing here keeps it equal to that list's size.
   */
  private Integer numberOfInstances;
  private BigDecimal totalActualCharge;
}
