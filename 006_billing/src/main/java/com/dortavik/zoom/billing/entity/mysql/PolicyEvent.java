/*
 * Maps one row of policy_event: a consignment number, a sequence and a status, plus the customer,
 * consignee, route and shipment details of the policy. Lombok generates the getters, setters, the
 * no-argument constructor and toString. copyValuesTo moves the policy fields onto another instance
 * one by one.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.zoom.billing.entity.mysql.base.BaseAuditableEntity;
import com.dortavik.zoom.billing.enums.CnoteType;
import com.dortavik.zoom.billing.enums.PolicyEventStatus;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * One request to issue the insurance policy (RCS) of a consignment. Each re-issue adds an event
 * with the next sequence; the status tells whether it is still to be sent, sent or cancelled.
 */
@Getter
@Setter
@NoArgsConstructor
@ToString
@Entity
@Table(name = "policy_event")
public class PolicyEvent extends BaseAuditableEntity {


  @Column(name = "cnote")
  private String cnote;

  /**
   * Integer, so a new event can sit without a sequence until one is assigned; copyValuesTo copies
   * it like any other field.
   */
  @Column(name = "sequence")
  private Integer sequence;

  /**
   * Saved by constant name, like serviceType and cnoteType below.
   */
  @Column(name = "status")
  @Enumerated(EnumType.STRING)
  private PolicyEventStatus status;

  @Column(name = "client_code")
  private String clientCode;

  @Column(name = "service_type")
  @Enumerated(EnumType.STRING)
  private ServiceType serviceType;

  @Column(name = "retail_type")
  private String retailType;

  @Column(name = "cnote_type")
  @Enumerated(EnumType.STRING)
  private CnoteType cnoteType;

  @Column(name = "contents")
  private String contents;

  @Column(name = "consignee_name")
  private String consigneeName;

  @Column(name = "consignee_address")
  private String consigneeAddress;

  @Column(name = "customer_company_name")
  private String customerCompanyName;

  @Column(name = "customer_address")
  private String customerAddress;

  @Column(name = "customer_pincode")
  private String customerPincode;

  @Column(name = "customer_phone")
  private String customerPhone;

  @Column(name = "customer_email")
  private String customerEmail;

  @Column(name = "customer_state")
  private String customerState;

  @Column(name = "customer_city")
  private String customerCity;

  @Column(name = "from_city")
  private String fromCity;

  @Column(name = "to_city")
  private String toCity;

  /**
   * A Long column declared in this class and filled like any other field, separate from whatever
   * BaseAuditableEntity keeps.
   */
  @Column(name = "created_at")
  private Long createdAt;

  @Column(name = "total_boxes")
  private Long totalBoxes;

  /**
   * Double is binary floating point, so a decimal amount such as 0.1 is held only approximately.
   */
  @Column(name = "value")
  private Double value;

  @Column(name = "is_fragile")
  private Boolean isFragile;

  /**
   * Copies every policy field of this event, sequence and status included, onto the target; the
   * target keeps its own id and audit fields.
   */
  public void copyValuesTo(PolicyEvent target) {
    // Fields are assigned directly, not through setters. A field later added to the class is not
    // copied until a line for it is added here.
    target.cnote = this.cnote;
    // The sequence and status are overwritten too, so after the call the target holds this event's
    // sequence and state instead of its own.
    target.sequence = this.sequence;
    target.status = this.status;
    target.clientCode = this.clientCode;
    target.serviceType = this.serviceType;
    target.retailType = this.retailType;
    target.cnoteType = this.cnoteType;
    target.contents = this.contents;
    target.consigneeName = this.consigneeName;
    target.consigneeAddress = this.consigneeAddress;
    target.customerCompanyName = this.customerCompanyName;
    target.customerAddress = this.customerAddress;
    target.customerPincode = this.customerPincode;
    target.customerPhone = this.customerPhone;
    target.customerEmail = this.customerEmail;
    target.customerState = this.customerState;
    target.customerCity = this.customerCity;
    target.fromCity = this.fromCity;
    target.toCity = this.toCity;
    target.createdAt = this.createdAt;
    target.totalBoxes = this.totalBoxes;
    target.value = this.value;
    target.isFragile = this.isFragile;
  }
}
