/*
 * Plain, unmapped holder for one row of a native query result: the document's id, barcode and
 * status plus consignment, consignor, consignee, delivery, client and amount details. Hibernate
 * builds it through FnDocumentLiteMapping on FnDocument, which passes the query columns by
 * position to the all-arguments constructor. The no-argument constructor and setters allow
 * building one by hand. It carries no @Entity, so changes made to an instance are never written
 * back to the database.
 */
package com.dortavik.zoom.common.model;

import java.math.BigInteger;

public class FnDocumentLite {

	public Long getId() {
		return id;
	}

	public String getBarcode() {
		return barcode;
	}

	public Long getConsignmentId() {
		return consignmentId;
	}

	public String getCnote() {
		return cnote;
	}

	public BigInteger getBookingDateTime() {
		return bookingDateTime;
	}

	public String getConsignorName() {
		return consignorName;
	}

	public String getConsignorAddress() {
		return consignorAddress;
	}

	public String getConsignorPhone() {
		return consignorPhone;
	}

	public String getConsigneeName() {
		return consigneeName;
	}

	public String getConsigneeAddress() {
		return consigneeAddress;
	}

	public String getConsigneePhone() {
		return consigneePhone;
	}

	public BigInteger getDeliveryDateTime() {
		return deliveryDateTime;
	}

	public String getDeliveryCaptainName() {
		return deliveryCaptainName;
	}

	public String getDeliveryCaptainNumber() {
		return deliveryCaptainNumber;
	}

	public Boolean getIsClean() {
		return isClean;
	}

	public String getClientCode() {
		return clientCode;
	}

	public String getClientName() {
		return clientName;
	}

	public String getFileType() {
		return fileType;
	}

	public Long getAmount() {
		return amount;
	}

	public String getInFavourOf() {
		return inFavourOf;
	}

	public String getStatus() {
		return status;
	}

	public Boolean getIsDFConsignment() {
		return isDFConsignment;
	}

	public BigInteger getCreatedAt() {
		return createdAt;
	}

	/**
	 * Every field is a wrapper type, so any column can come back null from SQL without making
	 * construction fail.
	 */
	private Long id;
	private String barcode;
	private Long consignmentId;
	private String cnote;
	/**
	 * Held as BigInteger because the result mapping declares bookingDateTime, deliveryDateTime and
	 * createdAt with that type. The numeric value from SQL is converted to it before the
	 * constructor runs.
	 */
	private BigInteger bookingDateTime;
	private String consignorName;
	private String consignorAddress;
	private String consignorPhone;
	private String consigneeName;
	private String consigneeAddress;
	private String consigneePhone;
	private BigInteger deliveryDateTime;
	private String deliveryCaptainName;
	private String deliveryCaptainNumber;
	private Boolean isClean;
	private String clientCode;
	private String clientName;
	/**
	 * Filled from the SQL alias contentType, not fileType, and kept as a raw string rather than a
	 * FileTypes enum. Whatever text the query returns is stored as is.
	 */
	private String fileType;
	private Long amount;
	private String inFavourOf;
	private String status;
	/**
	 * The false default holds only for instances made with the no-argument constructor. The
	 * mapping constructor overwrites it with whatever the query returned, including null.
	 */
	private Boolean isDFConsignment = false;
	private BigInteger createdAt;
	
	public void setId(Long id) {
		this.id = id;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public void setConsignmentId(Long consignmentId) {
		this.consignmentId = consignmentId;
	}

	public void setCnote(String cnote) {
		this.cnote = cnote;
	}

	public void setBookingDateTime(BigInteger bookingDateTime) {
		this.bookingDateTime = bookingDateTime;
	}

	public void setConsignorName(String consignorName) {
		this.consignorName = consignorName;
	}

	public void setConsignorAddress(String consignorAddress) {
		this.consignorAddress = consignorAddress;
	}

	public void setConsignorPhone(String consignorPhone) {
		this.consignorPhone = consignorPhone;
	}

	public void setConsigneeName(String consigneeName) {
		this.consigneeName = consigneeName;
	}

	public void setConsigneeAddress(String consigneeAddress) {
		this.consigneeAddress = consigneeAddress;
	}

	public void setConsigneePhone(String consigneePhone) {
		this.consigneePhone = consigneePhone;
	}

	public void setDeliveryDateTime(BigInteger deliveryDateTime) {
		this.deliveryDateTime = deliveryDateTime;
	}

	public void setDeliveryCaptainName(String deliveryCaptainName) {
		this.deliveryCaptainName = deliveryCaptainName;
	}

	public void setDeliveryCaptainNumber(String deliveryCaptainNumber) {
		this.deliveryCaptainNumber = deliveryCaptainNumber;
	}

	public void setIsClean(Boolean isClean) {
		this.isClean = isClean;
	}

	public void setClientCode(String clientCode) {
		this.clientCode = clientCode;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public void setAmount(Long amount) {
		this.amount = amount;
	}

	public void setInFavourOf(String inFavourOf) {
		this.inFavourOf = inFavourOf;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setIsDFConsignment(Boolean isDFConsignment) {
		this.isDFConsignment = isDFConsignment;
	}

	public void setCreatedAt(BigInteger createdAt) {
		this.createdAt = createdAt;
	}

	/**
	 * Leaves every field null except isDFConsignment, which starts as false; the result mapping
	 * does not use this constructor.
	 */
	public FnDocumentLite() {
	}

	/**
	 * Parameter order is the contract with FnDocumentLiteMapping, because the provider matches
	 * columns to parameters by position and type. Swapping two adjacent String parameters here,
	 * such as consignorName and consignorAddress, would raise no error; each would silently
	 * receive the other's value.
	 */
	public FnDocumentLite(
			Long id,
			String barcode,
			Long consignmentId,
			String cnote,
			BigInteger bookingDateTime,
			String consignorName,
			String consignorAddress,
			String consignorPhone,
			String consigneeName,
			String consigneeAddress,
			String consigneePhone,
			BigInteger deliveryDateTime,
			String deliveryCaptainName,
			String deliveryCaptainNumber,
			Boolean isClean,
			String clientCode,
			String clientName,
			String fileType,
			Long amount,
			String inFavourOf,
			String status,
			Boolean isDFConsignment,
			BigInteger createdAt ) {
		this.id = id;
		this.barcode = barcode;
		this.consignmentId = consignmentId;
		this.cnote = cnote;
		this.bookingDateTime = bookingDateTime;
		this.consignorName = consignorName;
		this.consignorAddress = consignorAddress;
		this.consignorPhone = consignorPhone;
		this.consigneeName = consigneeName;
		this.consigneeAddress = consigneeAddress;
		this.consigneePhone = consigneePhone;
		this.deliveryDateTime = deliveryDateTime;
		this.deliveryCaptainName = deliveryCaptainName;
		this.deliveryCaptainNumber = deliveryCaptainNumber;
		this.isClean = isClean;
		this.clientCode = clientCode;
		this.clientName = clientName;
		this.fileType = fileType;
		this.amount = amount;
		this.inFavourOf = inFavourOf;
		this.status = status;
		this.isDFConsignment = isDFConsignment;
		this.createdAt = createdAt;
	}

	/**
	 * Prints every field through its getter, including names, addresses and phone numbers; null
	 * fields appear as the text null.
	 */
	@Override
	public String toString() {
		return "FnDocumentLite(id=" + this.getId() + ", barcode=" + this.getBarcode() + ", consignmentId=" + this.getConsignmentId() + ", cnote=" + this.getCnote() + ", bookingDateTime=" + this.getBookingDateTime() + ", consignorName=" + this.getConsignorName() + ", consignorAddress=" + this.getConsignorAddress() + ", consignorPhone=" + this.getConsignorPhone() + ", consigneeName=" + this.getConsigneeName() + ", consigneeAddress=" + this.getConsigneeAddress() + ", consigneePhone=" + this.getConsigneePhone() + ", deliveryDateTime=" + this.getDeliveryDateTime() + ", deliveryCaptainName=" + this.getDeliveryCaptainName() + ", deliveryCaptainNumber=" + this.getDeliveryCaptainNumber() + ", isClean=" + this.getIsClean() + ", clientCode=" + this.getClientCode() + ", clientName=" + this.getClientName() + ", fileType=" + this.getFileType() + ", amount=" + this.getAmount() + ", inFavourOf=" + this.getInFavourOf() + ", status=" + this.getStatus() + ", isDFConsignment=" + this.getIsDFConsignment() + ", createdAt=" + this.getCreatedAt() + ")";
	}

}
