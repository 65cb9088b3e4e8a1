/*
 * Maps each row of the consignment table to a read-only Hibernate entity whose fields are exposed
 * through the IConsignmentReadOnly getters. Hibernate fills the private fields straight from the
 * annotated columns. Enum columns are converted by constant name, and timestamp columns go through
 * a custom Joda DateTime user type. Because the class is marked @Immutable, Hibernate does not
 * write setter changes back to the table; they alter only the loaded object. Identity rests on
 * either the database id or the cnote string, and hashCode stays constant per class so that either
 * kind of match hashes consistently.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.BarcodeType;
import com.dortavik.zoom.common.enums.CnoteType;
import com.dortavik.zoom.common.enums.ConsignmentCompletionStatus;
import com.dortavik.zoom.common.enums.ConsignmentStatus;
import com.dortavik.zoom.common.enums.EpodStatus;
import com.dortavik.zoom.common.enums.StaleCategory;
import com.dortavik.zoom.common.interfase.IConsignmentReadOnly;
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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Immutable;
import org.joda.time.DateTime;

@Entity
@Table(name = "consignment")
@Immutable
public class ConsignmentReadOnly extends AbstractEntity implements Serializable, IConsignmentReadOnly {

    /**
     * IDENTITY lets the database assign the key during insert, so an instance built with new has a
     * null id until it is persisted; equals then falls back to cnote.
     */
    @Id
    @Column(name = "id")
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * cnote is the second identity key, used by equals and toString. Two instances with the same
     * cnote compare equal even when their ids differ.
     */
    @Column(name = "cnote")
    private String cnote;

    @Column(name = "client_shipment_code")
    private String clientShipmentCode;

    @Column(name = "client_id")
    private Long clientId;

    @Column(name = "from_location_id")
    private Long fromLocationId;

    @Column(name = "to_location_id")
    private Long toLocationId;

    @Column(name = "total_boxes")
    private Integer totalBoxes;

    /**
     * The column string here differs from the field name and must match the table exactly.
     * Renaming the field alone leaves the mapping unchanged, but HQL queries that use the property
     * name would need updating.
     */
    @Column(name = "originial_no_of_boxes")
    private Integer originalNoOfBoxes;

    /**
     * Numeric columns use boxed types, so a SQL NULL loads as null rather than zero. Any caller
     * that unboxes these values, for example to add weights, needs a null check first.
     */
    @Column(name = "value")
    private Double value;

    @Column(name = "volume")
    private Double volume;

    @Column(name = "billing_volume")
    private Double billingVolume;

    @Column(name = "qc_volume")
    private Double qcVolume;

    @Column(name = "weight")
    private Double weight;

    @Column(name = "deps_weight")
    private Double depsWeight;

    @Column(name = "packing")
    private String packing;

    @Column(name = "contents")
    private String contents;

    /**
     * Free-text address and contact columns are plain strings. Nothing in this class validates or
     * trims them.
     */
    @Column(name = "consignee_address")
    private String consigneeAddress;

    @Column(name = "from_pin_code")
    private String fromPinCode;

    @Column(name = "to_pin_code")
    private String toPinCode;

    @Column(name = "consignor_name")
    private String consignorName;

    /**
     * The column uses the consigner spelling while the field uses consignor. HQL goes by the field
     * name and native SQL by the column name, so both spellings stay in use.
     */
    @Column(name = "consigner_address")
    private String consignorAddress;

    /**
     * The doubled IdId suffix is shared by the field, getter and setter. Property-based queries
     * must use the name exactly as written.
     */
    @Column(name = "consignor_client_address_id")
    private Long consignorClientAddressIdId;

    @Column(name = "consigner_email")
    private String consignorEmail;

    @Column(name = "consigner_phone")
    private String consignorPhone;

    @Column(name = "consignee_client_address_id")
    private Long consigneeClientAddressIdId;

    @Column(name = "consignee_name")
    private String consigneeName;

    @Column(name = "consignee_email")
    private String consigneeEmail;

    @Column(name = "consignee_phone")
    private String consigneePhone;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(nullable = false, name = "booking_date_time")
    @org.hibernate.annotations.Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
    protected DateTime bookingDateTime;

    /**
     * Stored by constant name, so renaming or removing a ConsignmentStatus constant leaves
     * existing rows that hold the old name unloadable. Reordering constants has no effect.
     */
    @Column(name = "status")
    @Enumerated(EnumType.STRING)
    private ConsignmentStatus status;

    @Column(name = "location_id")
    private Long locationId;


    /**
     * Stored by name like status, so BarcodeType constants must keep their names for existing rows
     * to load.
     */
    @Column(name = "barcode_type")
    @Enumerated(EnumType.STRING)
    private BarcodeType barcodeType;


    /**
     * Related pickup and run-sheet records are held as plain Long ids, not associations. Loading a
     * consignment joins nothing, and reaching those records needs a separate lookup.
     */
    @Column(name = "pick_up_id")
    private Long pickupId;

    @Column(name = "prs_id")
    private Long prsId;

    @Column(name = "drs_id")
    private Long drsId;

    @Column(name = "gst_number")
    private String gstNumber;

    /**
     * The promised and internal promised delivery times are independent columns. Nothing in this
     * class keeps them in step or orders one before the other.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "promised_delivery_date_time")
    @org.hibernate.annotations.Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
    protected DateTime promisedDeliveryDateTime;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "internal_promised_delivery_date_time")
    @org.hibernate.annotations.Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
    protected DateTime internalPromisedDeliveryDateTime;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "delivery_date_time")
    @org.hibernate.annotations.Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
    protected DateTime deliveryDateTime;

    /**
     * Stored by name, so the same rule on renaming constants applies to CnoteType.
     */
    @Column(name = "cnote_type")
    @Enumerated(EnumType.STRING)
    private CnoteType cnoteType;

    @Column(name = "service_type")
    private String serviceType;

    /**
     * The document columns are stored as single strings. Any list structure inside them is left to
     * callers to parse.
     */
    @Column(name = "required_documents")
    private String requiredDocuments;

    @Column(name = "documents_by_bp")
    private String documentsCollectedByBp;

    @Column(name = "collected_documents")
    private String collectedDocuments;

    /**
     * The scheduled pickup time may be null, while the rescheduled delivery time below is mapped
     * as not nullable.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "scheduled_pickup_time")
    @org.hibernate.annotations.Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
    private DateTime scheduledPickupTime;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(nullable = false, name = "rescheduled_delivery_date_time")
    @org.hibernate.annotations.Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
    private DateTime rescheduledDeliveryDateTime;

    /**
     * Stored by name, so StaleCategory constants must keep their names for existing rows to load.
     */
    @Column(name = "stale_category")
    @Enumerated(EnumType.STRING)
    private StaleCategory staleCategory;

    /**
     * The default of 1 applies only to instances created with new; a loaded row overwrites it from
     * the column. Because the field is a primitive int, it cannot hold null.
     */
    @Column(name = "is_active")
    private int isActive = 1;

    @Column(name = "actual_weight")
    private Double actualWeight;

    @Column(name = "invoice_weight")
    private Double invoiceWeight;

    /**
     * Stored by name, so ConsignmentCompletionStatus constants must keep their names for existing
     * rows to load.
     */
    @Column(name = "completion_status")
    @Enumerated(EnumType.STRING)
    private ConsignmentCompletionStatus completionStatus;

    /**
     * Boxed Boolean flags have three states: null, true and false. Callers testing them in an if
     * need to handle null to avoid an unboxing failure.
     */
    @Column(name = "qc_check")
    private Boolean qcCheck;

    @Column(name = "organization_id")
    private Long organizationId;

    @Column(name = "is_fragile")
    private Boolean isFragile;

    @Column(name = "billing_entity")
    private String billingEntity;

    @Column(name = "billing_entity_id")
    private Long billingEntityId;

    @Column(name = "mall_detail_id")
    private Long mallDetailId;

    @Column(name = "mall_name")
    private String mallName;

    @Column(name = "to_pin_code_service_type")
    private String toPinCodeServiceType;

    /**
     * Holds the id of another consignment row as a plain Long, with no association mapping.
     * Following it means loading that row separately.
     */
    @Column(name = "forward_consignment_id")
    private Long forwardConsignmentId;

    @Column(name = "online_payment_enabled")
    private Boolean onlinePaymentEnabled;

    @Column(name = "is_air_shipment")
    private Boolean isAirShipment;

    @Column(name = "retail_bill_to_address_id")
    private Long retailBillToAddressId;

    @Column(name = "is_dacc")
    private Boolean isDacc;

    /**
     * Despite the is prefix, this is an EpodStatus enum stored by name, not a boolean. Callers
     * compare it against EpodStatus constants, and it may be null.
     */
    @Column(name = "is_epod_applicable")
    @Enumerated(EnumType.STRING)
    private EpodStatus isEpodApplicable;

    /**
     * Depends on the class alone, since equals may match on either id or cnote. It is safe to call
     * whether or not id is set.
     */
    @Override
    public int hashCode() {
        // Worked case: an instance placed in a HashSet before persistence keeps its bucket after
        // the database assigns the id, because the hash does not depend on id or cnote.
        return getClass().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Same-reference check first, so an instance with null id and null cnote still equals
        // itself.
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class comparison: an instance of any subclass compares unequal to a
        // ConsignmentReadOnly, even when id and cnote match.
        if (getClass() != obj.getClass()) {
            return false;
        }

        ConsignmentReadOnly other = (ConsignmentReadOnly) obj;
        // This side's id is read from the field, and the other side's through getId. A null id
        // here skips straight to the cnote test. Example: ids 7 and 7 return true whatever the
        // cnotes are.
        if ((null != id) && id.equals(other.getId())) {
            return true;
        }
        // Reached when this id is null or the ids differ. Ids 7 and 8 that both carry cnote A1
        // return true, while ids 7 and 8 with cnotes A1 and B2 fall through to false.
        if ((null != cnote) && cnote.equals(other.cnote)) {
            return true;
        }

        // Two distinct instances that both lack an id and a cnote are never equal.
        return false;
    }

    @Override
    public String toString() {
        // Null fields print as the text null. Example: an unsaved instance with cnote X9 shows as
        // #null:X9, and a saved one with id 42 shows as #42:X9.
        return "#" + id + ":" + cnote;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Like setId, this changes equality results while leaving hashCode unchanged.
     */
    public void setCnote(String cnote) {
        this.cnote = cnote;
    }

    public void setClientShipmentCode(String clientShipmentCode) {
        this.clientShipmentCode = clientShipmentCode;
    }

    public void setClientId(Long clientId) {
        this.clientId = clientId;
    }

    public void setFromLocationId(Long fromLocationId) {
        this.fromLocationId = fromLocationId;
    }

    public void setToLocationId(Long toLocationId) {
        this.toLocationId = toLocationId;
    }

    public void setTotalBoxes(Integer totalBoxes) {
        this.totalBoxes = totalBoxes;
    }

    public void setOriginalNoOfBoxes(Integer originalNoOfBoxes) {
        this.originalNoOfBoxes = originalNoOfBoxes;
    }

    public void setValue(Double value) {
        this.value = value;
    }

    public void setVolume(Double volume) {
        this.volume = volume;
    }

    public void setBillingVolume(Double billingVolume) {
        this.billingVolume = billingVolume;
    }

    public void setQcVolume(Double qcVolume) {
        this.qcVolume = qcVolume;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public void setDepsWeight(Double depsWeight) {
        this.depsWeight = depsWeight;
    }

    public void setPacking(String packing) {
        this.packing = packing;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setConsigneeAddress(String consigneeAddress) {
        this.consigneeAddress = consigneeAddress;
    }

    public void setFromPinCode(String fromPinCode) {
        this.fromPinCode = fromPinCode;
    }

    public void setToPinCode(String toPinCode) {
        this.toPinCode = toPinCode;
    }

    public void setConsignorName(String consignorName) {
        this.consignorName = consignorName;
    }

    public void setConsignorAddress(String consignorAddress) {
        this.consignorAddress = consignorAddress;
    }

    public void setConsignorClientAddressIdId(Long consignorClientAddressIdId) {
        this.consignorClientAddressIdId = consignorClientAddressIdId;
    }

    public void setConsignorEmail(String consignorEmail) {
        this.consignorEmail = consignorEmail;
    }

    public void setConsignorPhone(String consignorPhone) {
        this.consignorPhone = consignorPhone;
    }

    public void setConsigneeClientAddressIdId(Long consigneeClientAddressIdId) {
        this.consigneeClientAddressIdId = consigneeClientAddressIdId;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public void setConsigneeEmail(String consigneeEmail) {
        this.consigneeEmail = consigneeEmail;
    }

    public void setConsigneePhone(String consigneePhone) {
        this.consigneePhone = consigneePhone;
    }

    /**
     * Accepts null without checking, even though the column is mapped as not nullable.
     */
    public void setBookingDateTime(DateTime bookingDateTime) {
        this.bookingDateTime = bookingDateTime;
    }

    public void setStatus(ConsignmentStatus status) {
        this.status = status;
    }

    public void setLocationId(Long locationId) {
        this.locationId = locationId;
    }

    public void setBarcodeType(BarcodeType barcodeType) {
        this.barcodeType = barcodeType;
    }

    public void setPickupId(Long pickupId) {
        this.pickupId = pickupId;
    }

    public void setPrsId(Long prsId) {
        this.prsId = prsId;
    }

    public void setDrsId(Long drsId) {
        this.drsId = drsId;
    }

    public void setGstNumber(String gstNumber) {
        this.gstNumber = gstNumber;
    }

    public void setPromisedDeliveryDateTime(DateTime promisedDeliveryDateTime) {
        this.promisedDeliveryDateTime = promisedDeliveryDateTime;
    }

    public void setInternalPromisedDeliveryDateTime(DateTime internalPromisedDeliveryDateTime) {
        this.internalPromisedDeliveryDateTime = internalPromisedDeliveryDateTime;
    }

    public void setDeliveryDateTime(DateTime deliveryDateTime) {
        this.deliveryDateTime = deliveryDateTime;
    }

    public void setCnoteType(CnoteType cnoteType) {
        this.cnoteType = cnoteType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setRequiredDocuments(String requiredDocuments) {
        this.requiredDocuments = requiredDocuments;
    }

    public void setDocumentsCollectedByBp(String documentsCollectedByBp) {
        this.documentsCollectedByBp = documentsCollectedByBp;
    }

    public void setCollectedDocuments(String collectedDocuments) {
        this.collectedDocuments = collectedDocuments;
    }

    public void setScheduledPickupTime(DateTime scheduledPickupTime) {
        this.scheduledPickupTime = scheduledPickupTime;
    }

    /**
     * Accepts null without checking, even though the column is mapped as not nullable.
     */
    public void setRescheduledDeliveryDateTime(DateTime rescheduledDeliveryDateTime) {
        this.rescheduledDeliveryDateTime = rescheduledDeliveryDateTime;
    }

    public void setStaleCategory(StaleCategory staleCategory) {
        this.staleCategory = staleCategory;
    }

    /**
     * Any int is accepted. There is no check that the value is 0 or 1.
     */
    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public void setActualWeight(Double actualWeight) {
        this.actualWeight = actualWeight;
    }

    public void setInvoiceWeight(Double invoiceWeight) {
        this.invoiceWeight = invoiceWeight;
    }

    public void setCompletionStatus(ConsignmentCompletionStatus completionStatus) {
        this.completionStatus = completionStatus;
    }

    public void setQcCheck(Boolean qcCheck) {
        this.qcCheck = qcCheck;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setIsFragile(Boolean isFragile) {
        this.isFragile = isFragile;
    }

    public void setBillingEntity(String billingEntity) {
        this.billingEntity = billingEntity;
    }

    public void setBillingEntityId(Long billingEntityId) {
        this.billingEntityId = billingEntityId;
    }

    public void setMallDetailId(Long mallDetailId) {
        this.mallDetailId = mallDetailId;
    }

    public void setMallName(String mallName) {
        this.mallName = mallName;
    }

    public void setToPinCodeServiceType(String toPinCodeServiceType) {
        this.toPinCodeServiceType = toPinCodeServiceType;
    }

    public void setForwardConsignmentId(Long forwardConsignmentId) {
        this.forwardConsignmentId = forwardConsignmentId;
    }

    public void setOnlinePaymentEnabled(Boolean onlinePaymentEnabled) {
        this.onlinePaymentEnabled = onlinePaymentEnabled;
    }

    public void setIsAirShipment(Boolean isAirShipment) {
        this.isAirShipment = isAirShipment;
    }

    public void setRetailBillToAddressId(Long retailBillToAddressId) {
        this.retailBillToAddressId = retailBillToAddressId;
    }

    public void setIsDacc(Boolean isDacc) {
        this.isDacc = isDacc;
    }

    public void setIsEpodApplicable(EpodStatus isEpodApplicable) {
        this.isEpodApplicable = isEpodApplicable;
    }

    /**
     * equals calls this on the object being compared, so it is part of the identity check as well
     * as the interface.
     */
    @Override
    public Long getId() {
        return id;
    }

    @Override
    public String getCnote() {
        return cnote;
    }

    @Override
    public String getClientShipmentCode() {
        return clientShipmentCode;
    }

    @Override
    public Long getClientId() {
        return clientId;
    }

    @Override
    public Long getFromLocationId() {
        return fromLocationId;
    }

    @Override
    public Long getToLocationId() {
        return toLocationId;
    }

    @Override
    public Integer getTotalBoxes() {
        return totalBoxes;
    }

    /**
     * Returns the value read from the originial_no_of_boxes column, which is separate from
     * totalBoxes; the two are not tied together here.
     */
    @Override
    public Integer getOriginalNoOfBoxes() {
        return originalNoOfBoxes;
    }

    @Override
    public Double getValue() {
        return value;
    }

    @Override
    public Double getVolume() {
        return volume;
    }

    /**
     * Returns the billing volume as loaded; nothing here derives it from volume or qcVolume.
     */
    public Double getBillingVolume() {
        return billingVolume;
    }

    @Override
    public Double getQcVolume() {
        return qcVolume;
    }

    @Override
    public Double getWeight() {
        return weight;
    }

    @Override
    public Double getDepsWeight() {
        return depsWeight;
    }

    @Override
    public String getPacking() {
        return packing;
    }

    @Override
    public String getContents() {
        return contents;
    }

    @Override
    public String getConsigneeAddress() {
        return consigneeAddress;
    }

    @Override
    public String getFromPinCode() {
        return fromPinCode;
    }

    @Override
    public String getToPinCode() {
        return toPinCode;
    }

    @Override
    public String getConsignorName() {
        return consignorName;
    }

    @Override
    public String getConsignorAddress() {
        return consignorAddress;
    }

    @Override
    public Long getConsignorClientAddressIdId() {
        return consignorClientAddressIdId;
    }

    @Override
    public String getConsignorEmail() {
        return consignorEmail;
    }

    @Override
    public String getConsignorPhone() {
        return consignorPhone;
    }

    @Override
    public Long getConsigneeClientAddressIdId() {
        return consigneeClientAddressIdId;
    }

    @Override
    public String getConsigneeName() {
        return consigneeName;
    }

    @Override
    public String getConsigneeEmail() {
        return consigneeEmail;
    }

    @Override
    public String getConsigneePhone() {
        return consigneePhone;
    }

    @Override
    public DateTime getBookingDateTime() {
        return bookingDateTime;
    }

    @Override
    public ConsignmentStatus getStatus() {
        return status;
    }

    @Override
    public Long getLocationId() {
        return locationId;
    }

    @Override
    public BarcodeType getBarcodeType() {
        return barcodeType;
    }

    @Override
    public Long getPickupId() {
        return pickupId;
    }

    @Override
    public Long getPrsId() {
        return prsId;
    }

    @Override
    public Long getDrsId() {
        return drsId;
    }

    @Override
    public String getGstNumber() {
        return gstNumber;
    }

    @Override
    public DateTime getPromisedDeliveryDateTime() {
        return promisedDeliveryDateTime;
    }

    /**
     * Returns the internal promised time as loaded. It does not fall back to
     * promisedDeliveryDateTime when null.
     */
    public DateTime getInternalPromisedDeliveryDateTime() {
        return internalPromisedDeliveryDateTime;
    }

    @Override
    public DateTime getDeliveryDateTime() {
        return deliveryDateTime;
    }

    @Override
    public CnoteType getCnoteType() {
        return cnoteType;
    }

    @Override
    public String getServiceType() {
        return serviceType;
    }

    @Override
    public String getRequiredDocuments() {
        return requiredDocuments;
    }

    @Override
    public String getDocumentsCollectedByBp() {
        return documentsCollectedByBp;
    }

    @Override
    public String getCollectedDocuments() {
        return collectedDocuments;
    }

    @Override
    public DateTime getScheduledPickupTime() {
        return scheduledPickupTime;
    }

    @Override
    public DateTime getRescheduledDeliveryDateTime() {
        return rescheduledDeliveryDateTime;
    }

    @Override
    public StaleCategory getStaleCategory() {
        return staleCategory;
    }

    @Override
    public int getIsActive() {
        return isActive;
    }

    @Override
    public Double getActualWeight() {
        return actualWeight;
    }

    @Override
    public Double getInvoiceWeight() {
        return invoiceWeight;
    }

    @Override
    public ConsignmentCompletionStatus getCompletionStatus() {
        return completionStatus;
    }

    @Override
    public Boolean getQcCheck() {
        return qcCheck;
    }

    @Override
    public Long getOrganizationId() {
        return organizationId;
    }

    @Override
    public Boolean getIsFragile() {
        return isFragile;
    }

    @Override
    public String getBillingEntity() {
        return billingEntity;
    }

    @Override
    public Long getBillingEntityId() {
        return billingEntityId;
    }

    @Override
    public Long getMallDetailId() {
        return mallDetailId;
    }

    @Override
    public String getMallName() {
        return mallName;
    }

    @Override
    public String getToPinCodeServiceType() {
        return toPinCodeServiceType;
    }

    public Long getForwardConsignmentId() {
        // Returns the linked consignment id or null; it does not load that consignment.
        return forwardConsignmentId;
    }

    public Boolean getOnlinePaymentEnabled() {
        return onlinePaymentEnabled;
    }

    public Boolean getIsAirShipment() {
        return isAirShipment;
    }

    public Long getRetailBillToAddressId() {
        return retailBillToAddressId;
    }

    public Boolean getIsDacc() {
        return isDacc;
    }

    public EpodStatus getIsEpodApplicable() {
        // Returns the enum as loaded, or null when the is_epod_applicable column is null.
        return isEpodApplicable;
    }
}
