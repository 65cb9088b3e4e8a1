/*
 * Holds consignment data for finance use, with Lombok getters, setters and an all-arguments
 * constructor only.
 */
package com.dortavik.zoom.common.dto;

import com.dortavik.zoom.common.enums.ServiceType;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

import org.joda.time.DateTime;

@Getter
@Setter
@AllArgsConstructor
public class FinanceConsignmentDTO {
	/**
	 * The generated constructor takes its arguments in this declaration order, so reordering or
	 * inserting fields changes the meaning of every existing constructor call.
	 */
	Long id;
	String cnote;
	Long clientId;
	Long fromPcId;
	Long toPcId;
	Long fromBranchId;
	Long toBranchId;
	Integer boxes;
	Double actualWeight;
	Double chargedWeight;
	DateTime createdAt;
	Double customerInvoiceValue;
	DateTime deliveryDateTime;
	Double volume;
	Integer originalBoxes;
	ServiceType serviceType;
	String consignorName;
	String consigneeName;
	String fromPinCodeType;
	String toPinCodeType;
	Long organizationId;
}
