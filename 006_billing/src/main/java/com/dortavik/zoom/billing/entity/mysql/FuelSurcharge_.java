/*
 * Declares the JPA static metamodel for the fuel surcharge entity, extending the value-added
 * service charge metamodel so inherited attributes resolve through the superclass. The persistence
 * provider populates each static field when the persistence unit starts; until then the fields are
 * null, so criteria queries built from them can only run after startup. Each field's type
 * parameter fixes the Java type of its path, so a predicate on baseDieselRate is checked at
 * compile time against BigDecimal.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.meta.constants.DieselSource;
import com.dortavik.zoom.billing.dto.DieselRateDTO;
import com.dortavik.zoom.billing.entity.mysql.base.ValueAddedServiceCharge_;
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
import java.util.List;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(FuelSurcharge.class)
public abstract class FuelSurcharge_ extends ValueAddedServiceCharge_ {

	/**
	 * Enum-typed attributes let predicates compare directly against constants of the enum; how the
	 * column stores them depends on the entity mapping.
	 */
	public static volatile SingularAttribute<FuelSurcharge, BaseDieselRateType> baseDieselRateType;
	public static volatile SingularAttribute<FuelSurcharge, DieselSource> dieselSource;
	public static volatile SingularAttribute<FuelSurcharge, FuelLinkageCriteria> fuelLinkageCriteria;
	/**
	 * Held as a plain String path, so filtering by one city needs string operations such as like,
	 * not collection membership tests.
	 */
	public static volatile SingularAttribute<FuelSurcharge, String> applicableCities;
	public static volatile SingularAttribute<FuelSurcharge, BigDecimal> roundedDieselPercentChange;
	public static volatile SingularAttribute<FuelSurcharge, String> componentsForFscCharge;
	public static volatile SingularAttribute<FuelSurcharge, BigDecimal> contractDieselPercentChange;
	public static volatile SingularAttribute<FuelSurcharge, BigDecimal> toleranceAmount;
	public static volatile SingularAttribute<FuelSurcharge, DieselBillingPeriod> dieselBillingPeriod;
	public static volatile SingularAttribute<FuelSurcharge, ToleranceBand> toleranceBand;
	/**
	 * Typed as Long, so range predicates on this timestamp compare numbers rather than dates.
	 */
	public static volatile SingularAttribute<FuelSurcharge, Long> baseDieselRateTimestamp;
	public static volatile SingularAttribute<FuelSurcharge, BasicFreightChangeCriteria> basicFreightChangeCriteria;
	public static volatile SingularAttribute<FuelSurcharge, BaseDieselRateDerivation> baseDieselRateDerivation;
	public static volatile SingularAttribute<FuelSurcharge, BigDecimal> baseDieselRate;
	/**
	 * The list of DTOs is stored in one column through a converter, so it is a singular attribute
	 * compared as a value, not joined.
	 */
	public static volatile SingularAttribute<FuelSurcharge, List<DieselRateDTO>> missingFuelPrices;
	public static volatile SingularAttribute<FuelSurcharge, BigDecimal> fuelLinkage;
	public static volatile SingularAttribute<FuelSurcharge, ToleranceType> toleranceType;
	public static volatile SingularAttribute<FuelSurcharge, BigDecimal> fscPercentage;
	public static volatile SingularAttribute<FuelSurcharge, String> specificPeriodDays;
	public static volatile SingularAttribute<FuelSurcharge, BigDecimal> billingDieselRate;
	public static volatile SingularAttribute<FuelSurcharge, ChargeBasis> fuelLinkageChargeBasis;
	/**
	 * Boolean paths can be passed straight to builder predicates such as isTrue or isFalse.
	 */
	public static volatile SingularAttribute<FuelSurcharge, Boolean> negativeFscBenefit;
	public static volatile SingularAttribute<FuelSurcharge, BigDecimal> contractSurchargePercentChange;
	public static volatile SingularAttribute<FuelSurcharge, BigDecimal> effectiveBaseCharge;
	public static volatile SingularAttribute<FuelSurcharge, BigDecimal> actualDieselPercentChange;
	public static volatile SingularAttribute<FuelSurcharge, Boolean> toleranceHit;
	/**
	 * Shares its name with the slab metamodel's fuelSurcharge attribute, but here it is a
	 * BigDecimal amount, not the association.
	 */
	public static volatile SingularAttribute<FuelSurcharge, BigDecimal> fuelSurcharge;
	/**
	 * Unlike the converted missingFuelPrices column, slabs is a ListAttribute, so queries can join
	 * from a surcharge to its FscBasicFreightChangeSlab rows and filter on their from, to and
	 * rate.
	 */
	public static volatile ListAttribute<FuelSurcharge, FscBasicFreightChangeSlab> slabs;
	public static volatile SingularAttribute<FuelSurcharge, BillingDieselRateCalculationType> billingDieselRateCalculationType;

}
