/*
 * Static JPA metamodel for ConsignmentPincodeServiceType, so Criteria API queries can name its
 * attributes with checked types instead of string literals. The persistence provider fills each
 * static field when the persistence unit starts, so they are null before that. Attributes declared
 * on the base entity are reached through AbstractEntity_.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.DeliveryODAType;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ConsignmentPincodeServiceType.class)
public abstract class ConsignmentPincodeServiceType_ extends AbstractEntity_ {
	/**
	 * Attributes come in from-pincode and to-pincode sets: a service type (plain and Internal),
	 * and an extra charge factor and extra TAT (Internal and External). Same-typed attributes can
	 * be swapped in a predicate without a compile error.
	 */
	public static volatile SingularAttribute<ConsignmentPincodeServiceType, String> toPincodeServiceTypeInternal;
	public static volatile SingularAttribute<ConsignmentPincodeServiceType, Integer> fromPincodeExtraChargeFactorExternal;
	public static volatile SingularAttribute<ConsignmentPincodeServiceType, Integer> fromPincodeExtraTATInternal;
	/**
	 * consignmentId is a plain Long, not an association, so queries match on the value and cannot
	 * navigate a path from it.
	 */
	public static volatile SingularAttribute<ConsignmentPincodeServiceType, Long> consignmentId;
	public static volatile SingularAttribute<ConsignmentPincodeServiceType, Integer> toPincodeExtraChargeFactorExternal;
	public static volatile SingularAttribute<ConsignmentPincodeServiceType, Boolean> isActive;
	public static volatile SingularAttribute<ConsignmentPincodeServiceType, Integer> toPincodeExtraTATExternal;
	public static volatile SingularAttribute<ConsignmentPincodeServiceType, Integer> toPincodeExtraChargeFactorInternal;
	public static volatile SingularAttribute<ConsignmentPincodeServiceType, String> toPincodeServiceType;
	public static volatile SingularAttribute<ConsignmentPincodeServiceType, Integer> toPincodeExtraTATInternal;
	/**
	 * Typed by the DeliveryODAType enum, so predicates compare against enum constants, not
	 * strings.
	 */
	public static volatile SingularAttribute<ConsignmentPincodeServiceType, DeliveryODAType> odaType;
	public static volatile SingularAttribute<ConsignmentPincodeServiceType, Integer> fromPincodeExtraChargeFactorInternal;
	public static volatile SingularAttribute<ConsignmentPincodeServiceType, String> fromPincodeServiceType;
	public static volatile SingularAttribute<ConsignmentPincodeServiceType, Long> id;
	public static volatile SingularAttribute<ConsignmentPincodeServiceType, String> fromPincodeServiceTypeInternal;
	public static volatile SingularAttribute<ConsignmentPincodeServiceType, Integer> fromPincodeExtraTATExternal;
}
