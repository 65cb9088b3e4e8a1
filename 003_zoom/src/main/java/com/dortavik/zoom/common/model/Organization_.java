/*
 * Static JPA metamodel for the Organization entity, giving Criteria queries typed handles on its
 * fields, such as code, name, type, status and the pickup balance threshold. Inherited attributes
 * come from AbstractEntity_. The provider fills each volatile field at startup, and every type
 * argument must match the entity field it names.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.OperationalStatus;
import com.dortavik.zoom.common.enums.OrganizationType;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import java.math.BigDecimal;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Organization.class)
public abstract class Organization_ extends AbstractEntity_ {

	/**
	 * The flag attributes are boxed Boolean, matching entity fields that can hold null, so a
	 * predicate on false does not also match null.
	 */
	public static volatile SingularAttribute<Organization, Boolean> disableRetailBooking;
	public static volatile SingularAttribute<Organization, Boolean> codDodApplicable;
	public static volatile SingularAttribute<Organization, Long> samUserId;
	public static volatile SingularAttribute<Organization, String> code;
	public static volatile SingularAttribute<Organization, Boolean> fodApplicable;
	public static volatile SingularAttribute<Organization, String> mobileNumber;
	public static volatile SingularAttribute<Organization, OrganizationType> type;
	public static volatile SingularAttribute<Organization, Boolean> insuranceApplicable;
	public static volatile SingularAttribute<Organization, Long> samLeadId;
	public static volatile SingularAttribute<Organization, String> oldCode;
	public static volatile SingularAttribute<Organization, String> name;
	public static volatile SingularAttribute<Organization, Long> id;
	/**
	 * Typed BigDecimal to match the entity, so values passed to predicates on it should be
	 * BigDecimal rather than double.
	 */
	public static volatile SingularAttribute<Organization, BigDecimal> minimumBalanceForPickup;
	public static volatile SingularAttribute<Organization, String> email;
	/**
	 * Uses OperationalStatus, a separate enum from the OrganizationType used by the type
	 * attribute.
	 */
	public static volatile SingularAttribute<Organization, OperationalStatus> status;

}
