/*
 * Stores a manual charge adjustment against a consignment in the other_adjustment_charge table,
 * with a required amount and reason and an optional free-text comment. Lombok generates the
 * accessors, constructors and builder, and setSupportedReason adds a version check in front of the
 * generated reason setter.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.annotation.Auditable;
import com.dortavik.zoom.billing.constants.StringConstants;
import com.dortavik.zoom.billing.entity.mysql.base.ConsignmentAttribute;
import com.dortavik.zoom.billing.enums.OtherAdjustmentCharge.OtherAdjustmentChargeReason;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@SuppressWarnings("DeprecatedIsStillUsed")
@Getter
@Setter
@Entity
@Auditable
@Table(name = "other_adjustment_charge")
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class OtherAdjustmentCharge extends ConsignmentAttribute
{
	@Column(name = "charge", nullable = false)
	private BigDecimal charge;

	@Column(name = "reason", nullable = false)
	@Enumerated(EnumType.STRING)
	private OtherAdjustmentChargeReason reason;

	@Column(name = "comment")
	private String comment;

	/**
	 * Rejects any reason whose version is below the latest-version constant by throwing
	 * ZoomBillingException, so callers using this setter can only record current reasons. For
	 * example, a version-1 reason fails when the constant is 2. The builder and the all-args
	 * constructor set the field directly and skip this check.
	 */
	public void setSupportedReason(OtherAdjustmentChargeReason reason)
	{
		if (reason.getVersion() < StringConstants.OTHER_ADJUSTMENT_CHARGE_LATEST_VERSION)
		{
			throw new ZoomBillingException(String.format("Reason %s is Deprecated", reason));
		}
		setReason(reason);
	}

	@Override
	public String toString()
	{
		// Prints only this class's three fields, not the inherited consignment attributes.
		return "OtherAdjustmentCharge{charge=" + charge + ", reason=" + reason + ", comment='" + comment + '\'' + '}';
	}
}
