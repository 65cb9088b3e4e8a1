/*
 * Maps paytm_payment_details, holding a consignment id and cnote, the amount payable, a payment
 * status and the raw response text in the payTM_response column. Only accessors are defined, so
 * nothing here validates the amount or parses the response.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.PayTMPaymentStatus;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "paytm_payment_details")
@Entity
public class PayTMPaymentDetails extends AbstractEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	@Column(name = "consignment_id")
	private Long consignmentId;

	@Column(name = "cnote")
	private String cnote;

	/**
	 * A Double is binary floating point, so amounts such as 0.1 are not stored exactly, and sums
	 * over many rows can drift by fractions of a unit.
	 */
	@Column(name = "actual_payable_amount")
	private Double actualPayableAmount;

	@Column(name = "payment_status")
	private PayTMPaymentStatus paymentStatus;

	@Column(name = "payTM_response")
	private String payTMResponse;

	public void setId(final Long id) {
		this.id = id;
	}

	public void setConsignmentId(final Long consignmentId) {
		this.consignmentId = consignmentId;
	}

	public void setCnote(final String cnote) {
		this.cnote = cnote;
	}

	public void setActualPayableAmount(final Double actualPayableAmount) {
		this.actualPayableAmount = actualPayableAmount;
	}

	public void setPaymentStatus(final PayTMPaymentStatus paymentStatus) {
		this.paymentStatus = paymentStatus;
	}

	public void setPayTMResponse(final String payTMResponse) {
		this.payTMResponse = payTMResponse;
	}

	public Long getId() {
		return id;
	}

	public Long getConsignmentId() {
		return consignmentId;
	}

	public String getCnote() {
		return cnote;
	}

	public Double getActualPayableAmount() {
		return actualPayableAmount;
	}

	public PayTMPaymentStatus getPaymentStatus() {
		return paymentStatus;
	}

	public String getPayTMResponse() {
		return payTMResponse;
	}

}
