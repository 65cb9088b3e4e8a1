/*
 * Persists one row of the pickup_fc_detail table: the pickup it belongs to, the modern trade
 * client by both id and name, an fc code and pin code, shipment and appointment fields, and an
 * active flag. Every field is a plain column with no JPA relationship, so loading a row never
 * fetches the pickup or client entities. Each persistent field uses a boxed type, so any column
 * may read back as null. The uuid field lives only in memory.
 */
package com.dortavik.zoom.common.model.pickupV3;

import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "pickup_fc_detail")
public class PickupFcDetail extends AbstractEntity implements Serializable {

    /**
     * The database assigns this on insert (IDENTITY), so it stays null on a new object until the
     * insert is flushed.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Stored alongside the client name below, and nothing in this class keeps the two in step, so
     * callers must set both together.
     */
    @Column(name = "modern_trade_client_id")
    private Long modernTradeClientId;

    @Column(name = "modern_trade_client")
    private String modernTradeClient;

    @Column(name = "pickup_id")
    private Long pickupId;

    @Column(name = "fc_code")
    private String fcCode;
    
    /**
     * Held as an Integer, so a pin code with leading zeros does not keep them.
     */
    @Column(name = "pin_code")
    private Integer pinCode;

    @Column(name = "po_shipment_id")
    private String poShipmentId;

    @Column(name = "appointment_id")
    private String appointmentId;

    @Column(name = "appointment_date")
    private Long appointmentDate;

    @Column(name = "appointment_time")
    private String appointmentTime;

    @Column(name = "shipment_no")
    private Integer shipmentNo;

    @Column(name = "is_active")
    private Boolean isActive;

    /**
     * Marked transient, so JPA maps it to no column and Java serialization skips it. After a
     * reload or deserialization it is null until it is set again.
     */
    private transient String uuid;

    public Long getId() {
        return id;
    }

    public Long getModernTradeClientId() {
        return modernTradeClientId;
    }

    public String getModernTradeClient() {
        return modernTradeClient;
    }

    public Long getPickupId() {
        return pickupId;
    }

    public String getFcCode() {
        return fcCode;
    }

    public Integer getPinCode() {
		return pinCode;
	}

	public String getPoShipmentId() {
        return poShipmentId;
    }

    public String getAppointmentId() {
        return appointmentId;
    }

    public Long getAppointmentDate() {
        return appointmentDate;
    }

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public Integer getShipmentNo() {
        return shipmentNo;
    }

    /**
     * Returns the boxed value, which is null when the column is null; unboxing it straight into a
     * boolean would throw a NullPointerException.
     */
    public Boolean getIsActive() {
        return isActive;
    }

    public String getUuid() {
        return uuid;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setModernTradeClientId(Long modernTradeClientId) {
        this.modernTradeClientId = modernTradeClientId;
    }

    public void setModernTradeClient(String modernTradeClient) {
        this.modernTradeClient = modernTradeClient;
    }

    public void setPickupId(Long pickupId) {
        this.pickupId = pickupId;
    }

    public void setFcCode(String fcCode) {
        this.fcCode = fcCode;
    }

    public void setPinCode(Integer pinCode) {
		this.pinCode = pinCode;
	}

	public void setPoShipmentId(String poShipmentId) {
        this.poShipmentId = poShipmentId;
    }

    public void setAppointmentId(String appointmentId) {
        this.appointmentId = appointmentId;
    }

    public void setAppointmentDate(Long appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public void setAppointmentTime(String appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public void setShipmentNo(Integer shipmentNo) {
        this.shipmentNo = shipmentNo;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Prints super.toString() first, then every field through its getter, including the
     * unpersisted uuid.
     */
    @Override
    public String toString() {
        return "PickupFcDetail(super=" + super.toString() + ", id=" + this.getId() + ", modernTradeClientId=" + this.getModernTradeClientId() + ", modernTradeClient=" + this.getModernTradeClient() + ", pickupId=" + this.getPickupId() + ", fcCode=" + this.getFcCode() + ", pinCode=" + this.getPinCode() + ", poShipmentId=" + this.getPoShipmentId() + ", appointmentId=" + this.getAppointmentId() + ", appointmentDate=" + this.getAppointmentDate() + ", appointmentTime=" + this.getAppointmentTime() + ", shipmentNo=" + this.getShipmentNo() + ", isActive=" + this.getIsActive() + ", uuid=" + this.getUuid() + ")";
    }
}
