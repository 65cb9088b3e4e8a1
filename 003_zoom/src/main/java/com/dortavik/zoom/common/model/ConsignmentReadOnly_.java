/*
 * Typed attribute handles for the ConsignmentReadOnly entity, used to build JPA Criteria queries
 * without string attribute names, so a renamed or retyped entity field fails at compile time
 * instead of at query time. Each static field stays null until the persistence provider fills it
 * while the persistence unit starts up, so queries built with these handles must run only after
 * that point. The class holds no instances or logic: callers pass a field such as status or
 * clientId to root.get and receive a Path typed by the second generic argument.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.BarcodeType;
import com.dortavik.zoom.common.enums.CnoteType;
import com.dortavik.zoom.common.enums.ConsignmentCompletionStatus;
import com.dortavik.zoom.common.enums.ConsignmentStatus;
import com.dortavik.zoom.common.enums.EpodStatus;
import com.dortavik.zoom.common.enums.StaleCategory;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.joda.time.DateTime;

/**
 * The annotation ties this metamodel to ConsignmentReadOnly, and extending AbstractEntity_ mirrors
 * the entity's own superclass, so attributes declared there are reached through that class rather
 * than redeclared here.
 */
@StaticMetamodel(ConsignmentReadOnly.class)
public abstract class ConsignmentReadOnly_ extends AbstractEntity_ {

  /**
   * Every handle is public static volatile, so the value the provider assigns at startup is
   * visible to all threads that later build queries.
   */
  public static volatile SingularAttribute<ConsignmentReadOnly, String> consigneeEmail;
  public static volatile SingularAttribute<ConsignmentReadOnly, String> serviceType;
  public static volatile SingularAttribute<ConsignmentReadOnly, String> requiredDocuments;
  /**
   * The second generic argument fixes the type of the path, so root.get(invoiceWeight) gives a
   * Path of Double that takes numeric comparisons such as greaterThan with a Double bound.
   */
  public static volatile SingularAttribute<ConsignmentReadOnly, Double> invoiceWeight;
  public static volatile SingularAttribute<ConsignmentReadOnly, Long> forwardConsignmentId;
  public static volatile SingularAttribute<ConsignmentReadOnly, Double> depsWeight;
  public static volatile SingularAttribute<ConsignmentReadOnly, Integer> totalBoxes;
  /**
   * This flag is typed Integer, not Boolean, so predicates must compare it with an integer
   * literal, for example cb.equal(root.get(isActive), 1).
   */
  public static volatile SingularAttribute<ConsignmentReadOnly, Integer> isActive;
  public static volatile SingularAttribute<ConsignmentReadOnly, Long> organizationId;
  public static volatile SingularAttribute<ConsignmentReadOnly, String> toPinCodeServiceType;
  public static volatile SingularAttribute<ConsignmentReadOnly, Long> drsId;
  /**
   * Date-time attributes are typed with Joda DateTime, so range predicates such as between must be
   * given DateTime bounds that match the entity's attribute type.
   */
  public static volatile SingularAttribute<ConsignmentReadOnly, DateTime> deliveryDateTime;
  public static volatile SingularAttribute<ConsignmentReadOnly, CnoteType> cnoteType;
  public static volatile SingularAttribute<ConsignmentReadOnly, Long> id;
  public static volatile SingularAttribute<ConsignmentReadOnly, String> documentsCollectedByBp;
  public static volatile SingularAttribute<ConsignmentReadOnly, String> collectedDocuments;
  public static volatile SingularAttribute<ConsignmentReadOnly, String> consigneeAddress;
  public static volatile SingularAttribute<ConsignmentReadOnly, DateTime> rescheduledDeliveryDateTime;
  public static volatile SingularAttribute<ConsignmentReadOnly, Double> weight;
  public static volatile SingularAttribute<ConsignmentReadOnly, Integer> originalNoOfBoxes;
  /**
   * Despite the boolean-looking name, the attribute is typed EpodStatus, so filters compare it
   * with enum constants rather than true or false.
   */
  public static volatile SingularAttribute<ConsignmentReadOnly, EpodStatus> isEpodApplicable;
  public static volatile SingularAttribute<ConsignmentReadOnly, Long> fromLocationId;
  public static volatile SingularAttribute<ConsignmentReadOnly, String> consignorPhone;
  public static volatile SingularAttribute<ConsignmentReadOnly, Double> volume;
  public static volatile SingularAttribute<ConsignmentReadOnly, String> clientShipmentCode;
  public static volatile SingularAttribute<ConsignmentReadOnly, Double> qcVolume;
  public static volatile SingularAttribute<ConsignmentReadOnly, String> consignorEmail;
  public static volatile SingularAttribute<ConsignmentReadOnly, String> gstNumber;
  public static volatile SingularAttribute<ConsignmentReadOnly, Boolean> isAirShipment;
  public static volatile SingularAttribute<ConsignmentReadOnly, Long> retailBillToAddressId;
  public static volatile SingularAttribute<ConsignmentReadOnly, String> contents;
  public static volatile SingularAttribute<ConsignmentReadOnly, String> fromPinCode;
  public static volatile SingularAttribute<ConsignmentReadOnly, Long> consigneeClientAddressIdId;
  /**
   * The status and completionStatus handles point to two separate attributes with different enum
   * types, so a query that filters on one does not constrain the other.
   */
  public static volatile SingularAttribute<ConsignmentReadOnly, ConsignmentStatus> status;
  public static volatile SingularAttribute<ConsignmentReadOnly, String> mallName;
  public static volatile SingularAttribute<ConsignmentReadOnly, Long> mallDetailId;
  public static volatile SingularAttribute<ConsignmentReadOnly, Boolean> isDacc;
  public static volatile SingularAttribute<ConsignmentReadOnly, DateTime> bookingDateTime;
  /**
   * Enum-typed handles like barcodeType, cnoteType and staleCategory yield paths of that enum, so
   * cb.equal must be given a constant of the same enum type.
   */
  public static volatile SingularAttribute<ConsignmentReadOnly, BarcodeType> barcodeType;
  public static volatile SingularAttribute<ConsignmentReadOnly, DateTime> promisedDeliveryDateTime;
  public static volatile SingularAttribute<ConsignmentReadOnly, Long> pickupId;
  public static volatile SingularAttribute<ConsignmentReadOnly, String> packing;
  public static volatile SingularAttribute<ConsignmentReadOnly, String> billingEntity;
  public static volatile SingularAttribute<ConsignmentReadOnly, String> consigneeName;
  public static volatile SingularAttribute<ConsignmentReadOnly, Double> actualWeight;
  public static volatile SingularAttribute<ConsignmentReadOnly, String> consignorAddress;
  public static volatile SingularAttribute<ConsignmentReadOnly, String> toPinCode;
  public static volatile SingularAttribute<ConsignmentReadOnly, Long> consignorClientAddressIdId;
  public static volatile SingularAttribute<ConsignmentReadOnly, Long> locationId;
  public static volatile SingularAttribute<ConsignmentReadOnly, String> consigneePhone;
  public static volatile SingularAttribute<ConsignmentReadOnly, Boolean> isFragile;
  public static volatile SingularAttribute<ConsignmentReadOnly, Long> billingEntityId;
  public static volatile SingularAttribute<ConsignmentReadOnly, Boolean> onlinePaymentEnabled;
  public static volatile SingularAttribute<ConsignmentReadOnly, Double> value;
  public static volatile SingularAttribute<ConsignmentReadOnly, DateTime> internalPromisedDeliveryDateTime;
  public static volatile SingularAttribute<ConsignmentReadOnly, Long> clientId;
  public static volatile SingularAttribute<ConsignmentReadOnly, DateTime> scheduledPickupTime;
  public static volatile SingularAttribute<ConsignmentReadOnly, Boolean> qcCheck;
  public static volatile SingularAttribute<ConsignmentReadOnly, Long> toLocationId;
  public static volatile SingularAttribute<ConsignmentReadOnly, StaleCategory> staleCategory;
  public static volatile SingularAttribute<ConsignmentReadOnly, String> consignorName;
  public static volatile SingularAttribute<ConsignmentReadOnly, String> cnote;
  public static volatile SingularAttribute<ConsignmentReadOnly, Long> prsId;
  public static volatile SingularAttribute<ConsignmentReadOnly, Double> billingVolume;
  public static volatile SingularAttribute<ConsignmentReadOnly, ConsignmentCompletionStatus> completionStatus;

}
