/*
 * Static JPA metamodel for DepositSlip. Each field is a typed handle to one persistent attribute,
 * and the attributes inherited from AbstractEntity_ come through the superclass. Criteria queries
 * use these handles to refer to attributes such as status or collectionAmount without string
 * names, so a misspelled attribute or a wrong value type fails to compile.
 */
package com.dortavik.zoom.common.model.depositslip;

import com.dortavik.zoom.common.enums.PaymentType;
import com.dortavik.zoom.common.enums.depositslip.DepositSlipStatus;
import com.dortavik.zoom.common.enums.depositslip.DepositSlipType;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import java.math.BigDecimal;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(DepositSlip.class)
public abstract class DepositSlip_ extends AbstractEntity_ {
	/**
	 * The JPA provider populates these fields at startup. Each handle's type matches its
	 * DepositSlip field; for example, collectionAmount is BigDecimal, so a Criteria comparison
	 * against an Integer does not compile.
	 */
	public static volatile SingularAttribute<DepositSlip, String> pickupBranch;
	public static volatile SingularAttribute<DepositSlip, String> pickupPoint;
	public static volatile SingularAttribute<DepositSlip, BigDecimal> collectionAmount;
	public static volatile SingularAttribute<DepositSlip, String> clientName;
	public static volatile SingularAttribute<DepositSlip, String> cancellationReason;
	public static volatile SingularAttribute<DepositSlip, BigDecimal> depositedAmount;
	public static volatile SingularAttribute<DepositSlip, String> cmsCode;
	public static volatile SingularAttribute<DepositSlip, String> depositSlipNumber;
	public static volatile SingularAttribute<DepositSlip, Integer> numberOfInstruments;
	public static volatile SingularAttribute<DepositSlip, String> bankAccountReference;
	public static volatile SingularAttribute<DepositSlip, PaymentType> paymentType;
	public static volatile SingularAttribute<DepositSlip, Long> reasonId;
	public static volatile SingularAttribute<DepositSlip, Long> locationId;
	public static volatile SingularAttribute<DepositSlip, DepositSlipType> depositSlipType;
	/**
	 * Typed String as in the entity, so range predicates on the generation date compare text, and
	 * their results depend on how the dates are written.
	 */
	public static volatile SingularAttribute<DepositSlip, String> depositSlipGenerationDate;
	public static volatile SingularAttribute<DepositSlip, Long> id;
	public static volatile SingularAttribute<DepositSlip, String> remarks;
	public static volatile SingularAttribute<DepositSlip, DepositSlipStatus> status;
	public static volatile SingularAttribute<DepositSlip, String> bankSlipNumber;
}
