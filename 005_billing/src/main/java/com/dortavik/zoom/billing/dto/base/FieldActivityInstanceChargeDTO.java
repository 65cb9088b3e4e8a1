/*
 * Abstract charge DTO for field activity instances, adding per-instance details, a pickup or
 * delivery activity basis, an instance count and an actual-charge total to the inherited
 * consignment charge fields.
 */
package com.dortavik.zoom.billing.dto.base;

import com.dortavik.zoom.billing.dto.FieldActivityInstanceDetailDTO;
import com.dortavik.zoom.billing.enums.PickupDeliveryActivityBasis;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Because callSuper is true, two of these DTOs are unequal if any inherited charge amount differs.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString
public abstract class FieldActivityInstanceChargeDTO extends ConsignmentChargeBaseDTO {

	private List<FieldActivityInstanceDetailDTO> instanceDetailDTOs;

	private PickupDeliveryActivityBasis activityBasis;

	private Integer numberOfInstances;

	private BigDecimal totalActualCharge;

}
