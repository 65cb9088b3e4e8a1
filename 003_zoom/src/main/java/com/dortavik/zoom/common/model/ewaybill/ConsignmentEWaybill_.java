/*
 * Static JPA metamodel for ConsignmentEWaybill, so Criteria queries and specifications can name
 * its attributes through typed fields instead of strings, and a type mismatch fails at compile
 * time. The fields stay null until the persistence provider initializes the persistence unit, so
 * static initializers that run earlier must not read them.
 */
package com.dortavik.zoom.common.model.ewaybill;

import com.dortavik.zoom.common.enums.EWaybillValidationStatus;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.joda.time.DateTime;

@StaticMetamodel(ConsignmentEWaybill.class)
public abstract class ConsignmentEWaybill_ extends AbstractEntity_ {

	public static volatile SingularAttribute<ConsignmentEWaybill, String> metadata;
	public static volatile SingularAttribute<ConsignmentEWaybill, String> eWaybillNumber;
	public static volatile SingularAttribute<ConsignmentEWaybill, String> clientRequestId;
	public static volatile SingularAttribute<ConsignmentEWaybill, Integer> validityExtensionAttempts;
	public static volatile SingularAttribute<ConsignmentEWaybill, Double> invoiceValue;
	public static volatile SingularAttribute<ConsignmentEWaybill, Boolean> isActive;
	public static volatile SingularAttribute<ConsignmentEWaybill, String> cnote;
	/**
	 * Typed as Joda DateTime, so a Criteria comparison against this attribute or expiryTime must
	 * pass DateTime values, not java.util or java.time types.
	 */
	public static volatile SingularAttribute<ConsignmentEWaybill, DateTime> lastApiRetryTime;
	public static volatile SingularAttribute<ConsignmentEWaybill, DateTime> expiryTime;
	public static volatile SingularAttribute<ConsignmentEWaybill, String> invoiceNumber;
	public static volatile SingularAttribute<ConsignmentEWaybill, Long> invoiceId;
	public static volatile SingularAttribute<ConsignmentEWaybill, Long> id;
	public static volatile SingularAttribute<ConsignmentEWaybill, EWaybillValidationStatus> status;
	public static volatile SingularAttribute<ConsignmentEWaybill, Integer> apiRetryCount;

}
