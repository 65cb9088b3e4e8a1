/*
 * Holds the insurance record for one consignment: policy number, content type, declared value,
 * premium, a customer-side insurance id, the consignor's name and phone, and error message text.
 * It extends AbstractEntity, so common entity columns come from there. Every accessor is a plain
 * hand-written getter or setter with no validation, so any check on these values has to happen in
 * the calling code.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "consignment_insurance_details")
public class ConsignmentInsuranceDetails extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 7918909795499532877L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  /**
   * Kept as a bare id rather than a relation, so loading this record never loads the consignment.
   * The setter accepts null, so a missing id surfaces only when the row is written, not when it is
   * set.
   */
  @Column(name = "consignment_id", nullable = false)
  private Long consignmentId;

  @Column(name = "policy_number")
  private String policyNumber;

  @Column(name = "content_type")
  private String contentType;

  /**
   * Value and premium are nullable wrappers. An unset amount reads back as null rather than zero,
   * so arithmetic on them must check for null first or it will throw on unboxing.
   */
  @Column(name = "value")
  private Double value;

  @Column(name = "premium")
  private Double premium;

  @Column(name = "customer_insurance_id")
  private String customerInsuranceId;

  @Column(name = "consignor_name")
  private String consignorName;

  @Column(name = "consignor_phone")
  private String consignorPhone;

  /**
   * Free text stored next to the policy fields; nothing in this class ties it to whether a policy
   * number is present.
   */
  @Column(name = "error_msg")
  private String errorMsg;

  public void setId(Long id) {
    this.id = id;
  }

  public void setConsignmentId(Long consignmentId) {
    this.consignmentId = consignmentId;
  }

  public void setPolicyNumber(String policyNumber) {
    this.policyNumber = policyNumber;
  }

  public void setContentType(String contentType) {
    this.contentType = contentType;
  }

  public void setValue(Double value) {
    this.value = value;
  }

  public void setPremium(Double premium) {
    this.premium = premium;
  }

  public void setCustomerInsuranceId(String customerInsuranceId) {
    this.customerInsuranceId = customerInsuranceId;
  }

  public void setConsignorName(String consignorName) {
    this.consignorName = consignorName;
  }

  public void setConsignorPhone(String consignorPhone) {
    this.consignorPhone = consignorPhone;
  }

  public void setErrorMsg(String errorMsg) {
    this.errorMsg = errorMsg;
  }

  public Long getId() {
    return id;
  }

  public Long getConsignmentId() {
    return consignmentId;
  }

  public String getPolicyNumber() {
    return policyNumber;
  }

  public String getContentType() {
    return contentType;
  }

  public Double getValue() {
    return value;
  }

  public Double getPremium() {
    return premium;
  }

  public String getCustomerInsuranceId() {
    return customerInsuranceId;
  }

  public String getConsignorName() {
    return consignorName;
  }

  public String getConsignorPhone() {
    return consignorPhone;
  }

  public String getErrorMsg() {
    return errorMsg;
  }
}
