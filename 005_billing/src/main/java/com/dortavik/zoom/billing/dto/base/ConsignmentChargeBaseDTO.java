/*
 * Abstract DTO adding a charge basis, per-unit rate, calculated charge, minimum and maximum bounds
 * and a total to the inherited consignment attributes; Lombok-generated equality also compares the
 * parent's fields.
 */
package com.dortavik.zoom.billing.dto.base;

import com.dortavik.zoom.billing.enums.ChargeBasis;

import java.math.BigDecimal;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString
public abstract class ConsignmentChargeBaseDTO extends ConsignmentAttributeDTO {

	private ChargeBasis chargeBasis;

	private BigDecimal chargePerUnit;

	private BigDecimal calculatedCharge;

	private BigDecimal minimumCharge;

	private BigDecimal maximumCharge;

	private BigDecimal total;

}
