/*
 * Stores an infrastructure development charge row and recomputes its amount from contract details.
 * calculate first clears every field, then copies the basis, rate and component list from the
 * contract DTO and records whether the charge applies. When it applies and the basis is
 * PERCENTAGE, it sums the listed components from the charge map into effectiveBaseCharge. It then
 * sets the total to that sum times the rate divided by 100. Other bases leave the total as
 * resetFields left it.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.annotation.Auditable;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.entity.mysql.base.ValueAddedServiceCharge;
import com.dortavik.zoom.billing.enums.ChargeBasis;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.apache.commons.collections4.MapUtils;
import org.springframework.util.StringUtils;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString
@Entity
@Auditable
@Table(name = "infrastructure_development_charge")
@NoArgsConstructor
@AllArgsConstructor
public class InfrastructureDevelopmentCharge extends ValueAddedServiceCharge {

	@Column(name = "charge_basis", nullable = false)
	@Enumerated(EnumType.STRING)
	private ChargeBasis chargeBasis;

	@Column(name = "charge_per_unit")
	private BigDecimal chargePerUnit;

	@Column(name = "components_for_idc")
	private String componentsForIDC;

	@Column(name = "is_applicable")
	private Boolean isApplicable;

	@Column(name = "effective_base_charge")
	private BigDecimal effectiveBaseCharge;

	/**
	 * This method calculates Infrastructure Development charge on the basis of basic
	 * contract type.
	 *
	 * @param contractDetailsDTO details of contract
	 * @param isApplicable       Infrastructure Development Charge is applicable or
	 *                           not
	 */
	public void calculate(ContractDetailsDTO contractDetailsDTO, Boolean isApplicable, Map<String, BigDecimal> chargeMap) {

		// Reset must run before copying, because setValuesFromContract keeps the current
		// chargeBasis when the DTO has none, and after reset that fallback is NOT_APPLICABLE.
		resetFields();
		setValuesFromContract(contractDetailsDTO);

		setIsApplicable(isApplicable);

		if (!isApplicable) {
			return;
		}

		switch (chargeBasis) {
			case PERCENTAGE:
				calculateEffectiveBaseCharge(chargeMap);
				// The rate is a percent of the base. For example, a base of 1000.00 at rate 18
				// gives 18000 / 100 = 180.00, rounded HALF_UP to two decimals.
				setTotal(this.effectiveBaseCharge.multiply(this.chargePerUnit).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP));
				break;
		}
	}

	/**
	 * Calculates the components on which IDC will be applied based on the {@code chargeMap}
	 *
	 * @param chargeMap : Map containing all the components
	 */
	private void calculateEffectiveBaseCharge(Map<String, BigDecimal> chargeMap) {
		// With an empty map or no component list, effectiveBaseCharge stays at the zero set by
		// resetFields, so the percentage total becomes 0.00.
		if (MapUtils.isEmpty(chargeMap) || StringUtils.isEmpty(getComponentsForIDC())) {
			return;
		}
		// Only the whole string is trimmed, so a space after a comma becomes part of the next key.
		// Names missing from the map add zero.
		String[] chargeList = componentsForIDC.trim().split(",");

		for (String aChargeList : chargeList) {
			effectiveBaseCharge = effectiveBaseCharge.add(chargeMap.getOrDefault(aChargeList, BigDecimal.ZERO));
		}
	}

	private void setValuesFromContract(ContractDetailsDTO contractDetailsDTO) {
		// A null basis in the DTO keeps the value already on the entity.
		this.chargeBasis = contractDetailsDTO.getInfrastructureDevelopmentChargeBasis() == null ? this.chargeBasis
				: contractDetailsDTO.getInfrastructureDevelopmentChargeBasis();
		this.chargePerUnit = contractDetailsDTO.getInfrastructureDevelopmentRatePerChargeBasis();
		this.componentsForIDC = contractDetailsDTO.getInfrastructureDevelopmentChargeComponent();
	}

	@Override
	protected void resetFields() {
		this.chargeBasis = ChargeBasis.NOT_APPLICABLE;
		this.chargePerUnit = null;
		this.componentsForIDC = null;
		this.isApplicable = null;
		// Starts at zero so calculateEffectiveBaseCharge can add to it directly.
		this.effectiveBaseCharge = BigDecimal.ZERO;
		super.resetFields();
	}

}
