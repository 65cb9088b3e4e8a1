/*
 * Shared base for pincode-driven value-added service charges. Subclasses load rates from a
 * contract, and calculate turns those rates into a total for one consignment. calculate first
 * clears earlier rates, then has the subclass fill them, prices by charge basis, and clamps the
 * result to the configured minimum and maximum.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.dto.BasicFreightDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.entity.mysql.base.ValueAddedServiceCharge;
import com.dortavik.zoom.billing.enums.ChargeBasis;
import com.dortavik.zoom.billing.utils.CommonUtils;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.MappedSuperclass;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@MappedSuperclass
public abstract class PinCodeVas extends ValueAddedServiceCharge {
	@Column(name = "charge_basis", nullable = false)
	@Enumerated(EnumType.STRING)
	private ChargeBasis chargeBasis;

	@Column(name = "charge_per_unit")
	private BigDecimal chargePerUnit;

	@Column(name = "is_applicable")
	private Boolean isApplicable;

	@Column(name = "minimum_charge")
	private BigDecimal minimumCharge;

	@Column(name = "maximum_charge")
	private BigDecimal maximumCharge;

	@Column(name = "additional_charge")
	private BigDecimal additionalCharge;

	public void calculate(
			final ConsignmentDTO consignment,
			final ContractDetailsDTO contractDetailsDTO,
			final BasicFreightDTO basicFreightDTO,
			Boolean isAddressServiceable) {
		// Clearing first stops rates from an earlier calculation leaking in when
		// setValuesFromContract leaves a field unset.
		resetFields();
		setValuesFromContract(contractDetailsDTO, isAddressServiceable);
		// A null or false isApplicable gives a zero total and skips the min/max clamp.
		if (!Boolean.TRUE.equals(isApplicable)) {
			this.setTotal(BigDecimal.ZERO);
		} else {

			// Switching on a null chargeBasis throws NullPointerException, so subclasses must set
			// it whenever the charge is applicable.
			switch (getChargeBasis()) {
				case FLAT_RATE_PER_CN:
					this.setTotal(getChargePerUnit());
					break;
				case RATE_PER_BOX:
					this.setTotal(getChargePerUnit().multiply(BigDecimal.valueOf(consignment.getBoxes())));
					break;
				case FLAT_RATE_PER_KG:
					this.setTotal(getChargePerUnit().multiply(basicFreightDTO.getFinalChargedWeight()));
					break;
				// Example: a rate of 2 per kg, a charged weight of 10 and an additional charge of
				// 50 give 2 × 10 + 50 = 70.
				case FLAT_RATE_PER_CN_AND_KG:
					this.setTotal(getChargePerUnit().multiply(
							basicFreightDTO.getFinalChargedWeight()).add(CommonUtils.getNonNullAmount(additionalCharge)));
					break;
				case NOT_APPLICABLE:
					this.setTotal(BigDecimal.ZERO);
					break;
			}

			// Reads back the switch's result and passes it through getNonNullAmount before the
			// limits apply, covering a basis that left the total null.
			this.setTotal(CommonUtils.getNonNullAmount(this.getCalculatedTotal()));

			this.setTotal(CommonUtils.applyMinMaxCriteria(
					this.getCalculatedTotal(),
					minimumCharge,
					maximumCharge));
		}
	}

	/**
	 * Must populate chargeBasis, chargePerUnit, isApplicable and the limits. calculate reads them
	 * right after the reset, so any field left unset stays null.
	 */
	public abstract void setValuesFromContract(final ContractDetailsDTO contractDetailsDTO, final boolean isAddressServiceable);

	@Override
	protected void resetFields() {
		setChargeBasis(null);
		setChargePerUnit(null);
		setMinimumCharge(null);
		setIsApplicable(null);
		setMaximumCharge(null);
		setAdditionalCharge(null);
		super.resetFields();
	}
}
