/*
 * JPA entity for the consignment_ewaybill table, linking a cnote and an invoice to an e-waybill
 * number with its expiry, status and retry bookkeeping. @Auditable names consignment_ewaybill as
 * its audit table. Both counters are nullable Integers, so each increment method first turns null
 * into zero, while resetValidityExtensionAttempts sets zero outright.
 */
package com.dortavik.zoom.common.model.ewaybill;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.enums.EWaybillValidationStatus;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import org.hibernate.annotations.Type;
import org.joda.time.DateTime;

@Entity
@Table(name = "consignment_ewaybill")
@Auditable(auditTableName = "consignment_ewaybill")
@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class ConsignmentEWaybill extends AbstractEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	@Column(name = "cnote")
	private String cnote;

	@Column(name = "invoice_id")
	private Long invoiceId;

	@Column(name = "ewaybill_number")
	private String eWaybillNumber;

  /**
   * Mapped through the custom JodaDateTimeAsMillis Hibernate user type rather than a standard
   * temporal mapping, so that type decides the column format.
   */
  @Column(name = "expiry_time")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
	private DateTime expiryTime;

	@Column(name = "invoice_value")
	private Double invoiceValue;

	@Column(name = "invoice_number")
	private String invoiceNumber;

	/**
	 * Stored by enum constant name, so renaming an EWaybillValidationStatus constant stops
	 * existing rows from loading.
	 */
	@Column(name = "status")
	@Enumerated(EnumType.STRING)
  private EWaybillValidationStatus status;

	@Column(name = "metadata")
	private String metadata;

	@Column(name = "client_request_id")
	private String clientRequestId;

	@Column(name = "is_active")
	private Boolean isActive;

	@Column(name = "api_retry_count")
	private Integer apiRetryCount;

	@Column(name = "last_api_retry_time")
	@Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
	private DateTime lastApiRetryTime;

	@Column(name = "validity_extension_attempts")
	private Integer validityExtensionAttempts;

	/**
	 * A null count is treated as 0 before adding, so the first call gives 1 and cannot throw on
	 * unboxing; a count of 2 becomes 3.
	 */
	public void incrementValidityExtensionAttempts(){
		if(null == validityExtensionAttempts)
			validityExtensionAttempts = 0;
		validityExtensionAttempts++;
	}

	/**
	 * Sets 0 rather than null, so the next increment continues from 0 and gives 1.
	 */
	public void resetValidityExtensionAttempts(){
		validityExtensionAttempts = 0;
	}

	/**
	 * A null count becomes 0 and then 1; a count of 3 becomes 4. This method does not touch
	 * lastApiRetryTime, so callers must set it themselves.
	 */
	public void incrementApiRetryCount() {
		if(null == apiRetryCount)
			apiRetryCount = 0;
		apiRetryCount++;
	}

}
