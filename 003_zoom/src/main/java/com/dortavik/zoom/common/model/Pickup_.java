/*
 * Declares typed JPA metamodel attributes for the Pickup entity, so Criteria queries and
 * specifications can name its persistent fields without string literals. The persistence provider
 * fills each static field when the persistence unit starts. Until then they are null, so they
 * should only be read from query-building code that runs after startup. Attributes inherited from
 * the base entity come from AbstractEntity_. Each field here must match a persistent field of
 * Pickup in both name and type.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.billing.enums.PaymentMode;
import com.dortavik.zoom.common.enums.PickupStatus;
import com.dortavik.zoom.common.enums.PickupVehicleType;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.joda.time.DateTime;

@StaticMetamodel(Pickup.class)
public abstract class Pickup_ extends AbstractEntity_ {

	/**
	 * Both the BusinessPartner association and the plain businessPartnerId Long are exposed, so a
	 * predicate can compare either the associated entity or the bare id value; user and userId are
	 * paired the same way.
	 */
	public static volatile SingularAttribute<Pickup, BusinessPartner> businessPartner;
	public static volatile SingularAttribute<Pickup, String> displayName;
	public static volatile SingularAttribute<Pickup, Long> oldPrqId;
	public static volatile SingularAttribute<Pickup, String> contactPerson;
	public static volatile SingularAttribute<Pickup, Long> failureReasonId;
	public static volatile SingularAttribute<Pickup, ClientAddress> clientAddress;
	public static volatile SingularAttribute<Pickup, PickupRunSheet> pickupRunSheet;
	public static volatile SingularAttribute<Pickup, PickupStatus> pickupStatus;
	public static volatile SingularAttribute<Pickup, Boolean> pickupAdherenceV2;
	public static volatile SingularAttribute<Pickup, Long> locationId;
	public static volatile SingularAttribute<Pickup, String> detailedAddress;
	public static volatile SingularAttribute<Pickup, String> contactNumber;
	public static volatile SingularAttribute<Pickup, String> vehicleNumber;
	public static volatile SingularAttribute<Pickup, Long> id;
	/**
	 * Date-time attributes are typed as Joda DateTime, so values passed to range or equality
	 * predicates on them must be DateTime as well, matching the generic type.
	 */
	public static volatile SingularAttribute<Pickup, DateTime> rescheduledDateTime;
	public static volatile SingularAttribute<Pickup, Boolean> isDrop;
	public static volatile SingularAttribute<Pickup, String> email;
	public static volatile SingularAttribute<Pickup, PickupVehicleType> vehicleType;
	public static volatile SingularAttribute<Pickup, String> pickupTimeSlot;
	/**
	 * This Double pair, together with latitudeCapturedOnCwhReach, holds coordinates as separate
	 * attributes, so location filters need two predicates.
	 */
	public static volatile SingularAttribute<Pickup, Double> longitudeCapturedOnCwhReach;
	public static volatile SingularAttribute<Pickup, String> pincode;
	public static volatile SingularAttribute<Pickup, Long> businessPartnerId;
	public static volatile SingularAttribute<Pickup, Long> clientId;
	public static volatile SingularAttribute<Pickup, String> contactEmail;
	public static volatile SingularAttribute<Pickup, PaymentMode> paymentMode;
	public static volatile SingularAttribute<Pickup, Integer> numberOfBoxes;
	public static volatile SingularAttribute<Pickup, String> reportStatus;
	/**
	 * isRecurring is typed Integer rather than Boolean, so predicates compare it with numbers, not
	 * true or false.
	 */
	public static volatile SingularAttribute<Pickup, Integer> isRecurring;
	public static volatile SingularAttribute<Pickup, String> mobileNo;
	public static volatile SingularAttribute<Pickup, String> daysOfWeek;
	public static volatile SingularAttribute<Pickup, String> vendorName;
	public static volatile SingularAttribute<Pickup, Long> userId;
	public static volatile SingularAttribute<Pickup, DateTime> cutOffTime;
	public static volatile SingularAttribute<Pickup, Double> volume;
	public static volatile SingularAttribute<Pickup, Long> duplicatePrqId;
	public static volatile SingularAttribute<Pickup, Boolean> pickupAdherence;
	public static volatile SingularAttribute<Pickup, DateTime> pickupDate;
	public static volatile SingularAttribute<Pickup, String> weightRange;
	public static volatile SingularAttribute<Pickup, Boolean> isAir;
	public static volatile SingularAttribute<Pickup, User> user;
	public static volatile SingularAttribute<Pickup, Double> latitudeCapturedOnCwhReach;
	public static volatile SingularAttribute<Pickup, Long> feederVendorId;
	public static volatile SingularAttribute<Pickup, String> remarks;
	public static volatile SingularAttribute<Pickup, String> reportReason;

}
