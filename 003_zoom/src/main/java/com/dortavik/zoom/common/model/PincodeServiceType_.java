/*
 * Holds the typed JPA metamodel attributes of PincodeServiceType, which the persistence provider
 * populates at startup for Criteria queries over type, extra charge factor and extra delivery
 * days.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PincodeServiceType.class)
public abstract class PincodeServiceType_ extends AbstractEntity_ {

	public static volatile SingularAttribute<PincodeServiceType, Double> extraChargeFactor;
	public static volatile SingularAttribute<PincodeServiceType, Long> id;
	public static volatile SingularAttribute<PincodeServiceType, String> type;
	public static volatile SingularAttribute<PincodeServiceType, Integer> extraEDDInDays;

}
