/*
 * Maps one row of the consignment_book table through JPA, with Lombok writing the accessors,
 * toString and both constructors. Enum columns are stored by constant name, and the timestamps are
 * plain Long values. The retail bill-to address is carried only in memory. The one hand-written
 * piece is a pair of service type setters, one taking the enum and one taking its name.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.finance.zoom.enums.CNMovementType;
import com.dortavik.zoom.billing.annotation.Auditable;
import com.dortavik.zoom.billing.entity.mysql.base.BaseAuditableEntity;
import com.dortavik.zoom.billing.enums.CnBookStatus;
import com.dortavik.zoom.billing.enums.CnoteType;
import com.dortavik.zoom.billing.enums.ConsignmentStatus;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * The billing record of one consignment (CN): who is billed, under which contract and lane rate,
 * the consignment's route and timestamps, its billing status and the total of its charges. Each
 * charge is its own row keyed by this book's id.
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@ToString
@Entity
@Table(name = "consignment_book")
@Auditable
public class ConsignmentBook extends BaseAuditableEntity {

  @Column(name = "client_code")
  private String clientCode;

  @Column(name = "client_name")
  private String clientName;

  /**
   * Stored by constant name, so renaming a ServiceType constant leaves rows that hold the old name
   * unreadable; the same holds for every EnumType.STRING column below.
   */
  @Column(name = "service_type")
  @Enumerated(EnumType.STRING)
  private ServiceType serviceType;

  @Column(name = "cn_movement_type")
  @Enumerated(EnumType.STRING)
  private CNMovementType cnMovementType;

  /**
   * Declared not null in the mapping, so a book cannot be saved without its CN number.
   */
  @Column(name = "cnote", nullable = false)
  private String cnote;

  @Column(name = "reference_cnote")
  private String referenceCnote;

  @Column(name = "contract_code")
  private String contractCode;

  @Column(name = "lane_rate_code")
  private String laneRateCode;

  @Column(name = "bf_client_name")
  private String bfClientName;

  @Column(name = "retail_type")
  private String retailType;

  @Column(name = "consignor_name")
  private String consignorName;

  @Column(name = "consignee_name")
  private String consigneeName;

  @Column(name = "gstin")
  private String gstin;

  @Column(name = "consignor_address")
  private String consignorAddress;

  @Column(name = "consignee_address")
  private String consigneeAddress;

  @Column(name = "from_pc_code")
  private String fromPcCode;

  @Column(name = "to_pc_code")
  private String toPcCode;

  @Column(name = "from_branch_code")
  private String fromBranchCode;

  @Column(name = "to_branch_code")
  private String toBranchCode;

  @Column(name = "from_state_iso_code")
  private String fromStateIsoCode;

  @Column(name = "to_state_iso_code")
  private String toStateIsoCode;

  @Column(name = "from_pincode")
  private String fromPincode;

  @Column(name = "to_pincode")
  private String toPincode;

  @Column(name = "origin_city")
  private String originCity;

  @Column(name = "destination_city")
  private String destinationCity;

  @Column(name = "cnote_type")
  @Enumerated(EnumType.STRING)
  private CnoteType cnoteType;

  /**
   * Kept as set by the caller; nothing in this class adds up the charge rows.
   */
  @Column(name = "total_charges")
  private BigDecimal totalCharges;

  /**
   * The consignment status and the book status below are separate enums and separate columns, and
   * they are set independently of each other.
   */
  @Column(name = "consignment_status")
  @Enumerated(EnumType.STRING)
  private ConsignmentStatus consignmentStatus;

  @Column(name = "cn_book_status")
  @Enumerated(EnumType.STRING)
  private CnBookStatus cnBookStatus;

  @Column(name = "stale_category")
  private String staleCategory;

  @Column(name = "booking_timestamp")
  private Long bookingTimestamp;

  @Column(name = "creation_timestamp")
  private Long creationTimestamp;

  @Column(name = "pickup_timestamp")
  private Long pickupTimestamp;

  @Column(name = "delivery_timestamp")
  private Long deliveryTimestamp;

  @Column(name = "client_promised_delivery_timestamp")
  private Long clientPromisedDeliveryTimestamp;

  @Column(name = "completion_timestamp")
  private Long completionTimestamp;

  @Column(name = "client_address_hash")
  private String clientAddressHash;

  @Column(name = "client_mailing_address_hash")
  private String clientMailingAddressHash;

  @Column(name = "invoice_group")
  private String invoiceGroup;

  @Column(name = "mailing_invoice_group")
  private String mailingInvoiceGroup;

  /**
   * Boxed Boolean, so a row may hold null as well as true or false; test it with
   * Boolean.TRUE.equals rather than unboxing.
   */
  @Column(name = "crossed_source_cluster")
  private Boolean crossedSourceCluster;

  @Column(name = "rto_billing_flag")
  private Boolean rtoBillingFlag;

  /**
   * Bill-to address of a retail consignment. It is stored in its own table keyed by the book id
   * and attached here for the caller that saved it.
   */
  @Transient
  private RetailBillToAddress retailBillToAddress;

  /**
   * Written by hand: Lombok generates no setter when a method of the same name already exists, so
   * without this overload the enum setter would be missing.
   */
  public void setServiceType(ServiceType serviceType) {
    this.serviceType = serviceType;
  }

  /**
   * Takes the service type by its constant name; valueOf throws for a null or unknown name.
   */
  public void setServiceType(String serviceType) {
    // The name must match a constant exactly, including case, because valueOf does no trimming or
    // case folding.
    this.serviceType = ServiceType.valueOf(serviceType);
  }
}
