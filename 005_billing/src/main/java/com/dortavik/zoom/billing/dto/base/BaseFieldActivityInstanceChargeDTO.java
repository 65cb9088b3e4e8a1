/*
 * Extends the consignment charge DTO for charges built from field activity instances, holding
 * their detail list, the contractual pickup/delivery basis, an instance count and total actual
 * charge; equality includes inherited fields.
 */
package com.dortavik.zoom.billing.dto.base;

import com.dortavik.zoom.billing.dto.FieldActivityInstanceDetailDTO;
import com.dortavik.zoom.billing.enums.PickupDeliveryActivityBasis;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode(callSuper = true)
@ToString
@Data
public abstract class BaseFieldActivityInstanceChargeDTO extends AbstractConsignmentChargeDTO {
  private List<FieldActivityInstanceDetailDTO> instancePayloadList;
  private PickupDeliveryActivityBasis contractualPickupDeliveryActivityBasis;
  private Integer numberOfInstances;
  private BigDecimal totalActualCharge;
}
