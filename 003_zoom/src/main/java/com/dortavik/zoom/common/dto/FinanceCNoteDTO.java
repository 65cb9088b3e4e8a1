/*
 * Carries one consignment note's data for finance calculations as a mutable Serializable bean;
 * Lombok generates a getter and setter for every field and a toString that lists them all.
 */
package com.dortavik.zoom.common.dto;

import com.dortavik.zoom.common.enums.CnoteType;
import com.dortavik.zoom.common.enums.ConsignmentChangeCategory;
import com.dortavik.zoom.common.utils.ChangeItem;

import java.io.Serializable;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.joda.time.DateTime;

@Getter
@Setter
@ToString
public class FinanceCNoteDTO implements Serializable{

	// Identification Details
	Long id;
	Long clientId;
	String cnoteNo;
	Long consignmentId;
	Long organizationId;

	// From-To Details
	Long fromPcId;
	Long toPcId;
	String fromState;
	String toState;
	CnoteType cnoteType;
	String fromPincode;
	String toPincode;
	Long fromBranchId;
	Long toBranchId;
	String serviceType;

	// Weights and Pricing
	Double actualWeight;
	Double chargedWeight;
	Double specialDeliveryCharges;
	String odaFlag;
	Double demurageRate;
	Double volume;
	Integer boxes;
	Double customerInvoiceValue;

	// Time components
	DateTime createdAt;
	DateTime deliveryDateTime;

	// Consignor details
	String consignorName;
	String gstNumber;
	String panNumber;

	// Special Charges
	Boolean isFodCharge = false;

	// Pincode details
	String toPincodeServiceType;
	String fromPincodeServiceType;

	//fragile rate flag
	Boolean isFragile;

	//Insurance charge flag
	Boolean isInsuranceApplicable;
	Double ztCodDodAmount;
	/**
	 * These three flags start as false rather than null, so they can be unboxed in conditions
	 * unless a setter assigns null; isFragile and isInsuranceApplicable have no initializer and
	 * start null.
	 */
	Boolean ztCodDodflag = false;
	Boolean unbilledToPassbook = false;
	Boolean consignmentDelivery = false;
	/**
	 * Keyed by the ConsignmentChangeCategory enum; it starts null, so a caller must set it before
	 * reading entries.
	 */
	Map<ConsignmentChangeCategory, ChangeItem> changeCategoryMap;
  Map<String, Object> optionalChangeCategoryMap;

  String clientIdentifier;
  String couponCode;
  String tanNumber;
  String paymentMode;

  /**
   * Unlike the fields above, these four are private, but the class-level Lombok annotations still
   * give them public accessors.
   */
  private String bfPanNumber;
  private String bfGstNumber;
  private String bfAddress;
  private String bfToState;

}
