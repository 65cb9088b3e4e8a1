/*
 * Static JPA metamodel for ConsignmentBook, giving Criteria API queries typed handles such as
 * root.get(ConsignmentBook_.cnote), which yields a Path<String>. Because of this, a type mismatch
 * fails at compile time rather than when the query runs. The persistence provider assigns each
 * volatile static field when the persistence unit starts, and every attribute is null until then.
 * The inherited audit attributes come from BaseAuditableEntity_.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.finance.zoom.enums.CNMovementType;
import com.dortavik.zoom.billing.entity.mysql.base.BaseAuditableEntity_;
import com.dortavik.zoom.billing.enums.CnBookStatus;
import com.dortavik.zoom.billing.enums.CnoteType;
import com.dortavik.zoom.billing.enums.ConsignmentStatus;

import java.math.BigDecimal;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * @see ConsignmentBook
 */
@StaticMetamodel(ConsignmentBook.class)
public abstract class ConsignmentBook_ extends BaseAuditableEntity_ {

  /**
   * The provider binds each attribute to the ConsignmentBook field of the same name, so renaming a
   * field in the entity without renaming it here leaves this attribute unset.
   */
  public static volatile SingularAttribute<ConsignmentBook, ServiceType> serviceType;
  public static volatile SingularAttribute<ConsignmentBook, String> fromPincode;
  public static volatile SingularAttribute<ConsignmentBook, String> clientName;
  public static volatile SingularAttribute<ConsignmentBook, String> fromStateIsoCode;
  public static volatile SingularAttribute<ConsignmentBook, String> clientAddressHash;
  public static volatile SingularAttribute<ConsignmentBook, String> toPincode;
  public static volatile SingularAttribute<ConsignmentBook, String> toStateIsoCode;
  public static volatile SingularAttribute<ConsignmentBook, String> gstin;
  /**
   * Timestamps are modelled as Long, so range predicates such as
   * cb.between(root.get(ConsignmentBook_.bookingTimestamp), from, to) compare plain numbers.
   */
  public static volatile SingularAttribute<ConsignmentBook, Long> clientPromisedDeliveryTimestamp;
  public static volatile SingularAttribute<ConsignmentBook, ConsignmentStatus> consignmentStatus;
  public static volatile SingularAttribute<ConsignmentBook, String> consigneeName;
  public static volatile SingularAttribute<ConsignmentBook, String> invoiceGroup;
  public static volatile SingularAttribute<ConsignmentBook, String> toBranchCode;
  public static volatile SingularAttribute<ConsignmentBook, Long> completionTimestamp;
  public static volatile SingularAttribute<ConsignmentBook, String> consignorAddress;
  /**
   * Boolean wrapper type, so a query on this flag can meet null as well as true and false.
   * cb.isTrue alone does not match rows where it is null.
   */
  public static volatile SingularAttribute<ConsignmentBook, Boolean> rtoBillingFlag;
  public static volatile SingularAttribute<ConsignmentBook, String> originCity;
  public static volatile SingularAttribute<ConsignmentBook, Long> creationTimestamp;
  public static volatile SingularAttribute<ConsignmentBook, CnoteType> cnoteType;
  public static volatile SingularAttribute<ConsignmentBook, String> laneRateCode;
  public static volatile SingularAttribute<ConsignmentBook, String> consigneeAddress;
  public static volatile SingularAttribute<ConsignmentBook, String> retailType;
  public static volatile SingularAttribute<ConsignmentBook, String> mailingInvoiceGroup;
  public static volatile SingularAttribute<ConsignmentBook, CnBookStatus> cnBookStatus;
  public static volatile SingularAttribute<ConsignmentBook, String> clientMailingAddressHash;
  public static volatile SingularAttribute<ConsignmentBook, String> toPcCode;
  public static volatile SingularAttribute<ConsignmentBook, String> staleCategory;
  public static volatile SingularAttribute<ConsignmentBook, Long> bookingTimestamp;
  /**
   * Typed with enums from other modules, CNMovementType here and ServiceType above, so any value
   * compared against these attributes must be of those same enum types.
   */
  public static volatile SingularAttribute<ConsignmentBook, CNMovementType> cnMovementType;
  public static volatile SingularAttribute<ConsignmentBook, String> consignorName;
  public static volatile SingularAttribute<ConsignmentBook, String> destinationCity;
  public static volatile SingularAttribute<ConsignmentBook, String> cnote;
  public static volatile SingularAttribute<ConsignmentBook, String> clientCode;
  public static volatile SingularAttribute<ConsignmentBook, String> fromBranchCode;
  public static volatile SingularAttribute<ConsignmentBook, Long> deliveryTimestamp;
  public static volatile SingularAttribute<ConsignmentBook, String> fromPcCode;
  public static volatile SingularAttribute<ConsignmentBook, String> referenceCnote;
  /**
   * BigDecimal keeps charges exact, so aggregates such as
   * cb.sum(root.get(ConsignmentBook_.totalCharges)) return BigDecimal without floating-point
   * rounding.
   */
  public static volatile SingularAttribute<ConsignmentBook, BigDecimal> totalCharges;
  public static volatile SingularAttribute<ConsignmentBook, Boolean> crossedSourceCluster;
  public static volatile SingularAttribute<ConsignmentBook, String> contractCode;
  public static volatile SingularAttribute<ConsignmentBook, Long> pickupTimestamp;
  /**
   * A new ConsignmentBook field needs a matching attribute here before Criteria queries can reach
   * it by a typed path.
   */
  public static volatile SingularAttribute<ConsignmentBook, String> bfClientName;
}
