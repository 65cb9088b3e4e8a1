/*
 * Holds the inputs and results of a fuel surcharge computation as one mutable bean, with no logic
 * of its own. It covers diesel base and billing rates, percent changes, tolerance settings,
 * linkage criteria, surcharge amounts and lists of diesel rates and slabs.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.meta.constants.DieselSource;
import com.dortavik.zoom.billing.enums.ChargeBasis;
import com.dortavik.zoom.billing.enums.FSC.BaseDieselRateDerivation;
import com.dortavik.zoom.billing.enums.FSC.BaseDieselRateType;
import com.dortavik.zoom.billing.enums.FSC.BasicFreightChangeCriteria;
import com.dortavik.zoom.billing.enums.FSC.BillingDieselRateCalculationType;
import com.dortavik.zoom.billing.enums.FSC.DieselBillingPeriod;
import com.dortavik.zoom.billing.enums.FSC.FuelLinkageCriteria;
import com.dortavik.zoom.billing.enums.FSC.ToleranceBand;
import com.dortavik.zoom.billing.enums.FSC.ToleranceType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Lombok generates getters, setters, an all-argument and a no-argument constructor, a builder and
 * toString from these annotations.
 */
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@Builder
@ToString
public class FuelSurchargeDTO {

	private Long cnBookId;
	/**
	 * Amounts and percentages are BigDecimal, so scale and rounding are left to the code that sets
	 * them, and any of them may be null until set.
	 */
	private BigDecimal fscPercentage;
	private BigDecimal fuelSurcharge;
	private ChargeBasis fuelLinkageChargeBasis;
	private BasicFreightChangeCriteria basicFreightChangeCriteria;
	private BaseDieselRateType baseDieselRateType;
	private BaseDieselRateDerivation baseDieselRateDerivation;
	private BigDecimal baseDieselRate;
	private Long baseDieselRateTimestamp;
	private DieselSource dieselSource;
	private String applicableCities;
	private BillingDieselRateCalculationType billingDieselRateCalculationType;
	private String specificPeriodDays;
	private DieselBillingPeriod dieselBillingPeriod;
	private BigDecimal billingDieselRate;
	private BigDecimal contractDieselPercentChange;
	private BigDecimal contractSurchargePercentChange;
	private BigDecimal actualDieselPercentChange;
	private FuelLinkageCriteria fuelLinkageCriteria;
	private BigDecimal roundedDieselPercentChange;
	private ToleranceBand toleranceBand;
	private ToleranceType toleranceType;
	private BigDecimal toleranceAmount;
	/**
	 * Boolean wrappers allow null, so an unset flag reads as null rather than false, and unboxing
	 * it directly would throw.
	 */
	private Boolean toleranceHit;
	private Boolean negativeFscBenefit;
	private BigDecimal fuelLinkage;
	/**
	 * The no-argument constructor starts the total at zero and both lists below empty. The
	 * all-argument constructor replaces them with whatever is passed, including null.
	 */
	private BigDecimal total = BigDecimal.ZERO;
	private List<DieselRateDTO> missingFuelPrices = new ArrayList<>();
	private List<SlabDTO> basicFreightChangeSlab = new ArrayList<>();
	private String componentsForFscCharge;
	private BigDecimal effectiveBaseCharge;
}
