/*
 * Maps delivery_run_sheet_history, where each row records vehicle, dispatch time, location and
 * status alongside the id of a run sheet, so one sheet can have many rows. The link back is a
 * plain number rather than an association, and the table has no is_active filter, so every stored
 * row is visible. Accessors are written out by hand and do no checking.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.DeliveryRunSheetStatus;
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

import org.hibernate.annotations.Type;
import org.joda.time.DateTime;

@Entity
@Table(name = "delivery_run_sheet_history")
public class DeliveryRunSheetHistory  extends AbstractEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Numeric id of the run sheet the row belongs to; reading history never loads the sheet
     * itself.
     */
    @Column(name = "delivery_run_sheeet_id")
    private Long deliveryRunSheetId;

    @Column(name = "vehicle_number")
    private String vehicleNumber;

    @Column(name = "vehicle_type")
    private String vehicleType;

    /**
     * Uses the same custom type as DeliveryRunSheet.dispatchTime, so a value can be copied across
     * unchanged.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "dispatch_time")
    @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
    private DateTime dispatchTime;

    @Column(name = "location_id")
    private Long locationId;

    /**
     * Stored by constant name, the same as the run sheet's status column.
     */
    @Column(name = "status")
    @Enumerated(EnumType.STRING)
    private DeliveryRunSheetStatus status;

    /**
     * The setters assign straight to the fields and accept null for every field, including id.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setDeliveryRunSheetId(Long deliveryRunSheetId) {
        this.deliveryRunSheetId = deliveryRunSheetId;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public void setDispatchTime(DateTime dispatchTime) {
        this.dispatchTime = dispatchTime;
    }

    public void setLocationId(Long locationId) {
        this.locationId = locationId;
    }

    public void setStatus(DeliveryRunSheetStatus status) {
        this.status = status;
    }


    public Long getId() {
        return id;
    }

    public Long getDeliveryRunSheetId() {
        return deliveryRunSheetId;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public DateTime getDispatchTime() {
        return dispatchTime;
    }

    public Long getLocationId() {
        return locationId;
    }

    public DeliveryRunSheetStatus getStatus() {
        return status;
    }
}
