/*
 * Static JPA metamodel for the FailedConsignment entity. Each public static field names one
 * persistent attribute with its Java type, so Criteria queries can build paths such as
 * root.get(FailedConsignment_.cnote) that the compiler checks instead of string names. The JPA
 * provider assigns these fields when the persistence unit starts, and until then they hold null. A
 * query built before startup would therefore hit a NullPointerException. Attributes declared on
 * the audited base entity come from BaseAuditableEntity_, which this class extends, so the same
 * root reaches them. The class is abstract and never instantiated; callers only use its static
 * fields.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.finance.zoom.enums.CNMovementType;
import com.dortavik.zoom.billing.dto.FieldActivityInstanceDetailDTO;
import com.dortavik.zoom.billing.entity.mysql.base.BaseAuditableEntity_;
import com.dortavik.zoom.billing.enums.CnoteType;
import com.dortavik.zoom.billing.enums.ConsignmentLiability;
import com.dortavik.zoom.billing.enums.ConsignmentStatus;
import com.dortavik.zoom.billing.enums.FailedConsignmentCause;
import com.dortavik.zoom.billing.enums.FailedConsignmentStatus;
import com.dortavik.zoom.billing.enums.GreenTaxApplicableCity;
import com.dortavik.zoom.billing.enums.ODACategory;
import com.dortavik.zoom.billing.enums.ZoomEventName;

import java.math.BigDecimal;
import java.util.List;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * The provider fills each field by matching its name to an attribute of the named entity, so
 * renaming an entity attribute without renaming the field here breaks that match.
 */
@StaticMetamodel(FailedConsignment.class)
public abstract class FailedConsignment_ extends BaseAuditableEntity_ {

	/**
	 * oldOdaType, newOdaType and deliveryOdaCategory all share the ODACategory type, so a Criteria
	 * comparison between any two of them compiles; the query must pick the intended attribute,
	 * because the types will not catch a mix-up.
	 */
	public static volatile SingularAttribute<FailedConsignment, ODACategory> oldOdaType;
	public static volatile SingularAttribute<FailedConsignment, String> retailBillToAddressString;
	public static volatile SingularAttribute<FailedConsignment, String> cmsClientCode;
	public static volatile SingularAttribute<FailedConsignment, String> serviceType;
	public static volatile SingularAttribute<FailedConsignment, String> toStateIsoCode;
	/**
	 * The flags are Boolean wrappers, so their columns can hold null. Under SQL three-valued logic
	 * a null row matches neither cb.isTrue nor cb.isFalse, so a filter that must include such rows
	 * needs an explicit isNull branch.
	 */
	public static volatile SingularAttribute<FailedConsignment, Boolean> liquidHandlingFulfilled;
	public static volatile SingularAttribute<FailedConsignment, String> toPincode;
	/**
	 * Timestamps here are plain Long values, not date types, so range filters such as cb.between
	 * compare numbers. Both bounds must use the same unit the entity stores, or the range silently
	 * selects the wrong rows.
	 */
	public static volatile SingularAttribute<FailedConsignment, Long> clientPromisedDeliveryTimestamp;
	/**
	 * The list is stored in one column through a converter, so it is a singular attribute that
	 * Criteria code reaches through a plain get, not a join.
	 */
	public static volatile SingularAttribute<FailedConsignment, List<FieldActivityInstanceDetailDTO>> unionWaraiMathadiInstancePayloadList;
	public static volatile SingularAttribute<FailedConsignment, Boolean> hazardousMaterialFulfilled;
	public static volatile SingularAttribute<FailedConsignment, String> toBranchCode;
	public static volatile SingularAttribute<FailedConsignment, Long> completionTimestamp;
	public static volatile SingularAttribute<FailedConsignment, ConsignmentLiability> consignmentLiability;
	public static volatile SingularAttribute<FailedConsignment, String> originCity;
	public static volatile SingularAttribute<FailedConsignment, Boolean> isFragile;
	public static volatile SingularAttribute<FailedConsignment, Long> creationTimestamp;
	public static volatile SingularAttribute<FailedConsignment, CNMovementType> cnMovementType;
	public static volatile SingularAttribute<FailedConsignment, CnoteType> cnoteType;
	/**
	 * demurrageStartTime and demurrageEndTime are separate attributes, so a duration filter must
	 * combine them in the query, for example cb.diff(end, start); a row with either side null
	 * gives null for that expression and drops out of the comparison.
	 */
	public static volatile SingularAttribute<FailedConsignment, Long> demurrageEndTime;
	public static volatile SingularAttribute<FailedConsignment, String> consigneeAddress;
	public static volatile SingularAttribute<FailedConsignment, String> fromBranchCode;
	public static volatile SingularAttribute<FailedConsignment, Boolean> codDodFulfilled;
	public static volatile SingularAttribute<FailedConsignment, Boolean> bdSurchargeApplicable;
	public static volatile SingularAttribute<FailedConsignment, String> referenceCnote;
	public static volatile SingularAttribute<FailedConsignment, Boolean> sezDeliveryFulfilled;
	public static volatile SingularAttribute<FailedConsignment, Boolean> holidayDeliveryFulfilled;
	public static volatile SingularAttribute<FailedConsignment, Integer> boxes;
	public static volatile SingularAttribute<FailedConsignment, Boolean> governmentCompoundDeliveryFulfilled;
	public static volatile SingularAttribute<FailedConsignment, Boolean> appointmentDeliveryFulfilled;
	public static volatile SingularAttribute<FailedConsignment, Integer> deliveryAttempt;
	public static volatile SingularAttribute<FailedConsignment, String> consignorName;
	public static volatile SingularAttribute<FailedConsignment, Integer> odcBoxes;
	public static volatile SingularAttribute<FailedConsignment, String> retailBillToClientName;
	public static volatile SingularAttribute<FailedConsignment, String> destinationCity;
	public static volatile SingularAttribute<FailedConsignment, String> opaCategory;
	public static volatile SingularAttribute<FailedConsignment, String> toPcCode;
	public static volatile SingularAttribute<FailedConsignment, ZoomEventName> eventName;
	public static volatile SingularAttribute<FailedConsignment, Boolean> addressExcludedForPolicy;
	public static volatile SingularAttribute<FailedConsignment, String> demurrageOuCode;
	public static volatile SingularAttribute<FailedConsignment, ODACategory> deliveryOdaCategory;
	public static volatile SingularAttribute<FailedConsignment, ODACategory> newOdaType;
	public static volatile SingularAttribute<FailedConsignment, Long> demurrageStartTime;
	/**
	 * This attribute and materialHandlingEquipmentInstancePayloadList are also typed as one whole
	 * List, not as plural attributes. Criteria code cannot join them or filter on a single
	 * element; it can only read or compare the whole value.
	 */
	public static volatile SingularAttribute<FailedConsignment, List<FieldActivityInstanceDetailDTO>> dedicatedVehicleInstancePayloadList;
	public static volatile SingularAttribute<FailedConsignment, Long> appointmentTimestamp;
	/**
	 * volume, actualWeight and odcActualWeight are BigDecimal, so comparisons should pass
	 * BigDecimal values to keep binary floating-point rounding out of the filter.
	 */
	public static volatile SingularAttribute<FailedConsignment, BigDecimal> volume;
	public static volatile SingularAttribute<FailedConsignment, String> cnote;
	public static volatile SingularAttribute<FailedConsignment, Boolean> mallDeliveryFulfilled;
	public static volatile SingularAttribute<FailedConsignment, String> retailBillToPincode;
	public static volatile SingularAttribute<FailedConsignment, String> contents;
	public static volatile SingularAttribute<FailedConsignment, Long> deliveryTimestamp;
	public static volatile SingularAttribute<FailedConsignment, String> fromPcCode;
	public static volatile SingularAttribute<FailedConsignment, Integer> deliveryFloor;
	public static volatile SingularAttribute<FailedConsignment, Boolean> crossedSourceCluster;
	public static volatile SingularAttribute<FailedConsignment, Long> pickupTimestamp;
	/**
	 * status uses FailedConsignmentStatus while consignmentStatus uses ConsignmentStatus. They are
	 * distinct attributes, and a filter on one places no condition on the other.
	 */
	public static volatile SingularAttribute<FailedConsignment, FailedConsignmentStatus> status;
	public static volatile SingularAttribute<FailedConsignment, BigDecimal> odcActualWeight;
	public static volatile SingularAttribute<FailedConsignment, String> fromPincode;
	public static volatile SingularAttribute<FailedConsignment, String> fromStateIsoCode;
	public static volatile SingularAttribute<FailedConsignment, FailedConsignmentCause> cause;
	public static volatile SingularAttribute<FailedConsignment, Boolean> canteenDeliveryFulfilled;
	public static volatile SingularAttribute<FailedConsignment, Boolean> holidayPickupFulfilled;
	public static volatile SingularAttribute<FailedConsignment, Boolean> railwayDeliveryFulfilled;
	public static volatile SingularAttribute<FailedConsignment, Boolean> fodFulfilled;
	public static volatile SingularAttribute<FailedConsignment, String> consigneeName;
	public static volatile SingularAttribute<FailedConsignment, GreenTaxApplicableCity> pickupCityType;
	public static volatile SingularAttribute<FailedConsignment, BigDecimal> actualWeight;
	public static volatile SingularAttribute<FailedConsignment, String> consignorAddress;
	public static volatile SingularAttribute<FailedConsignment, ConsignmentStatus> consignmentStatus;
	public static volatile SingularAttribute<FailedConsignment, Boolean> rtoBillingFlag;
	public static volatile SingularAttribute<FailedConsignment, BigDecimal> customerInvoiceValue;
	public static volatile SingularAttribute<FailedConsignment, String> customerInvoiceNumber;
	public static volatile SingularAttribute<FailedConsignment, GreenTaxApplicableCity> deliveryCityType;
	public static volatile SingularAttribute<FailedConsignment, Integer> pickupFloor;
	public static volatile SingularAttribute<FailedConsignment, String> consignorContact;
	public static volatile SingularAttribute<FailedConsignment, String> retailType;
	public static volatile SingularAttribute<FailedConsignment, List<FieldActivityInstanceDetailDTO>> materialHandlingEquipmentInstancePayloadList;
	public static volatile SingularAttribute<FailedConsignment, String> paymentMode;
	public static volatile SingularAttribute<FailedConsignment, Boolean> daccApplicable;
	public static volatile SingularAttribute<FailedConsignment, String> consigneeContact;
	public static volatile SingularAttribute<FailedConsignment, Long> bookingTimestamp;
	/**
	 * clientCode, cmsClientCode, bfClientName and retailBillToClientName are separate String
	 * attributes side by side, so a client filter must name the one the caller's value belongs to.
	 */
	public static volatile SingularAttribute<FailedConsignment, String> clientCode;
	public static volatile SingularAttribute<FailedConsignment, String> bfClientName;
}
