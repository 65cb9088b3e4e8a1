/*
 * Declares the JPA static metamodel for the Consignment entity: one public static attribute per
 * persistent field, which the JPA provider fills in when the persistence unit starts. Criteria API
 * queries pass these constants to Root.get or Root.join instead of string names. The second type
 * argument fixes the Java type of the resulting path, so Root.get(Consignment_.weight) yields a
 * Path<Double>. Attributes declared on the versioned base type are reached through the superclass
 * metamodel rather than repeated here.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.BarcodeType;
import com.dortavik.zoom.common.enums.CnoteType;
import com.dortavik.zoom.common.enums.ConsignmentCompletionStatus;
import com.dortavik.zoom.common.enums.ConsignmentStatus;
import com.dortavik.zoom.common.enums.EpodStatus;
import com.dortavik.zoom.common.enums.StaleCategory;
import com.dortavik.zoom.common.pojo.AbstractVersionedEntity_;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.joda.time.DateTime;

@StaticMetamodel(Consignment.class)
public abstract class Consignment_ extends AbstractVersionedEntity_ {
	/**
	 * The fields are volatile so that values written by the thread initializing the provider are
	 * visible to threads building queries, without further locking; until then each field is null.
	 */
	public static volatile SingularAttribute<Consignment, String> consigneeEmail;
	public static volatile SingularAttribute<Consignment, String> serviceType;
	public static volatile SingularAttribute<Consignment, String> requiredDocuments;
	public static volatile SingularAttribute<Consignment, Double> invoiceWeight;
	public static volatile SingularAttribute<Consignment, Long> forwardConsignmentId;
	/**
	 * pickUp is typed to the Pickup entity, so it can be joined and navigated into Pickup's
	 * attributes, while pickupId further down is a separate plain Long path.
	 */
	public static volatile SingularAttribute<Consignment, Pickup> pickUp;
	public static volatile SingularAttribute<Consignment, Double> depsWeight;
	public static volatile SingularAttribute<Consignment, Integer> totalBoxes;
	/**
	 * isActive is typed Integer and isDacc Long, so predicates on them compare against numeric
	 * values, not booleans.
	 */
	public static volatile SingularAttribute<Consignment, Integer> isActive;
	/**
	 * consignorClientAddressId, like consigneeClientAddressId, is typed to the ClientAddress
	 * entity rather than a numeric id, so comparing it with a Long does not type-check; compare
	 * entities or join and use ClientAddress's own attributes.
	 */
	public static volatile SingularAttribute<Consignment, ClientAddress> consignorClientAddressId;
	public static volatile SingularAttribute<Consignment, Long> organizationId;
	public static volatile SingularAttribute<Consignment, String> toPinCodeServiceType;
	/**
	 * ListAttribute marks a list-valued attribute; filtering on its elements needs
	 * Root.join(Consignment_.invoices) rather than get, and such a join returns a consignment once
	 * per matching invoice unless the query is made distinct.
	 */
	public static volatile ListAttribute<Consignment, Invoice> invoices;
	public static volatile SingularAttribute<Consignment, Long> drsId;
	/**
	 * Date-time attributes here are Joda DateTime, so literals and parameters compared with them
	 * must be DateTime values.
	 */
	public static volatile SingularAttribute<Consignment, DateTime> deliveryDateTime;
	public static volatile ListAttribute<Consignment, QCVolumeDetails> qcVolumeDetails;
	/**
	 * Enum-typed attributes such as cnoteType, status and staleCategory compare against the enum
	 * constants themselves.
	 */
	public static volatile SingularAttribute<Consignment, CnoteType> cnoteType;
	public static volatile SingularAttribute<Consignment, Long> id;
	public static volatile SingularAttribute<Consignment, String> documentsCollectedByBp;
	public static volatile SingularAttribute<Consignment, String> collectedDocuments;
	public static volatile SingularAttribute<Consignment, String> consigneeAddress;
	public static volatile ListAttribute<Consignment, Box> boxes;
	public static volatile SingularAttribute<Consignment, DateTime> rescheduledDeliveryDateTime;
	public static volatile SingularAttribute<Consignment, Double> weight;
	public static volatile SingularAttribute<Consignment, Integer> originalNoOfBoxes;
	public static volatile SingularAttribute<Consignment, EpodStatus> isEpodApplicable;
	public static volatile SingularAttribute<Consignment, String> consignorPhone;
	public static volatile SingularAttribute<Consignment, Double> volume;
	/**
	 * prs is typed to the PickupRunSheet entity and prsId is a separate Long attribute, so each is
	 * its own path in queries.
	 */
	public static volatile SingularAttribute<Consignment, PickupRunSheet> prs;
	public static volatile SingularAttribute<Consignment, String> clientShipmentCode;
	public static volatile SingularAttribute<Consignment, Double> qcVolume;
	public static volatile SingularAttribute<Consignment, String> consignorEmail;
	public static volatile SingularAttribute<Consignment, String> gstNumber;
	public static volatile SingularAttribute<Consignment, Boolean> isAirShipment;
	public static volatile SingularAttribute<Consignment, Long> retailBillToAddressId;
	public static volatile SingularAttribute<Consignment, String> contents;
	public static volatile SingularAttribute<Consignment, String> fromPinCode;
	public static volatile SingularAttribute<Consignment, ConsignmentStatus> status;
	public static volatile SingularAttribute<Consignment, Long> toId;
	public static volatile SingularAttribute<Consignment, String> mallName;
	public static volatile SingularAttribute<Consignment, Long> mallDetailId;
	public static volatile SingularAttribute<Consignment, Long> isDacc;
	public static volatile SingularAttribute<Consignment, DateTime> bookingDateTime;
	public static volatile SingularAttribute<Consignment, BarcodeType> barcodeType;
	public static volatile SingularAttribute<Consignment, DateTime> promisedDeliveryDateTime;
	public static volatile ListAttribute<Consignment, VolumeDetails> volumeDetails;
	public static volatile SingularAttribute<Consignment, Long> pickupId;
	public static volatile SingularAttribute<Consignment, String> packing;
	public static volatile SingularAttribute<Consignment, String> billingEntity;
	public static volatile SingularAttribute<Consignment, Double> depsVolume;
	public static volatile SingularAttribute<Consignment, String> consigneeName;
	public static volatile SingularAttribute<Consignment, Double> actualWeight;
	public static volatile SingularAttribute<Consignment, String> consignorAddress;
	public static volatile SingularAttribute<Consignment, Boolean> codDodAllowed;
	public static volatile SingularAttribute<Consignment, String> toPinCode;
	public static volatile SingularAttribute<Consignment, Long> locationId;
	public static volatile SingularAttribute<Consignment, Client> client;
	public static volatile SingularAttribute<Consignment, String> consigneePhone;
	public static volatile SingularAttribute<Consignment, Boolean> isFragile;
	public static volatile SingularAttribute<Consignment, Long> billingEntityId;
	public static volatile SingularAttribute<Consignment, Boolean> onlinePaymentEnabled;
	public static volatile SingularAttribute<Consignment, Double> value;
	public static volatile SingularAttribute<Consignment, ClientAddress> consigneeClientAddressId;
	public static volatile SingularAttribute<Consignment, DateTime> internalPromisedDeliveryDateTime;
	public static volatile SingularAttribute<Consignment, DateTime> scheduledPickupTime;
	public static volatile SingularAttribute<Consignment, Boolean> toPayAllowed;
	public static volatile SingularAttribute<Consignment, Boolean> qcCheck;
	public static volatile SingularAttribute<Consignment, StaleCategory> staleCategory;
	public static volatile SingularAttribute<Consignment, Long> fromId;
	public static volatile SingularAttribute<Consignment, String> consignorName;
	public static volatile SingularAttribute<Consignment, String> cnote;
	public static volatile SingularAttribute<Consignment, Long> prsId;
	public static volatile SingularAttribute<Consignment, Double> billingVolume;
	public static volatile SingularAttribute<Consignment, ConsignmentCompletionStatus> completionStatus;
}
