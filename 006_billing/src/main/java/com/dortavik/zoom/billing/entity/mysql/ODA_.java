/*
 * JPA static metamodel for the ODA entity. It extends the shared ValueAddedServiceCharge_
 * attributes with typed handles for pincodes, ODA types, slab limits, charge bounds and the
 * calculated charge. The persistence provider fills these volatile fields when the persistence
 * unit starts, and Criteria queries use them in place of string attribute names.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.entity.mysql.base.ValueAddedServiceCharge_;
import com.dortavik.zoom.billing.enums.ChargeBasis;
import com.dortavik.zoom.billing.enums.ODACategory;

import java.math.BigDecimal;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ODA.class)
public abstract class ODA_ extends ValueAddedServiceCharge_ {

	public static volatile SingularAttribute<ODA, BigDecimal> chargePerUnit;
	/**
	 * oldOdaType, newOdaType and category share the ODACategory type, so Criteria paths on them
	 * can be compared directly.
	 */
	public static volatile SingularAttribute<ODA, ODACategory> oldOdaType;
	public static volatile SingularAttribute<ODA, String> exemptedPincodes;
	public static volatile SingularAttribute<ODA, Integer> chargeBucket;
	public static volatile SingularAttribute<ODA, BigDecimal> maximumCharge;
	public static volatile SingularAttribute<ODA, BigDecimal> slabTo;
	public static volatile SingularAttribute<ODA, ChargeBasis> chargeBasis;
	public static volatile SingularAttribute<ODA, ODACategory> newOdaType;
	public static volatile SingularAttribute<ODA, String> deliveryPincode;
	public static volatile SingularAttribute<ODA, BigDecimal> slabFrom;
	public static volatile SingularAttribute<ODA, BigDecimal> minimumCharge;
	public static volatile SingularAttribute<ODA, ODACategory> category;
	public static volatile SingularAttribute<ODA, BigDecimal> calculatedCharge;
	public static volatile SingularAttribute<ODA, String> pickupPincode;

}
