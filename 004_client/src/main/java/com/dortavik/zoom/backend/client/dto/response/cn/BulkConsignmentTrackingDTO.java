/*
 * Holds the tracking state of one consignment as a single flat row: its cnote, status, current and
 * next location, hubs, client, weight, appointment data and a list of search references. Every
 * field is a wrapper type or a reference, so each starts null and stays null until its setter
 * runs. The class has only the implicit no-args constructor, so setters are the only way to fill
 * it. toString reads every field through its getter to print the whole row.
 */
package com.dortavik.zoom.backend.client.dto.response.cn;

import java.util.List;

public class BulkConsignmentTrackingDTO {


    private Long id;

    private String cnote;

    /**
     * Date-times here are plain Long values, and this class does no conversion, so code that sets
     * them and code that reads them must agree on what the number means.
     */
    private Long estimatedDeliveryDateTime;

    private Long promisedDeliveryDateTime;

    private String status;

    private String currentLocation;

    private String nextLocation;

    private Long estimatedTimeOfArrivalAtNextLocation;

    private Long pickupDate;

    /**
     * Weight is a Double, so a null (no value) stays distinct from 0.0.
     */
    private Double weight;

    private String clientName;

    private String clientCode;

    private String fromHub;

    private String toHub;

    private Long appointmentDeliveryDateTime;

    /**
     * appointmentDeliveryStatus is free text, and nothing here links it to
     * appointmentDeliveryDateTime, so either one can be set without the other.
     */
    private String appointmentDeliveryStatus;

    /**
     * This is a Boolean rather than a boolean, so it has three states: true, false, and null when
     * never set. Code that unboxes it must handle null, or it gets a NullPointerException.
     */
    private Boolean isTrackingDisabled;

    /**
     * This attribute represents list of referenced along with consignment.
     */

    private List<SearchReferenceResponseDto> searchReferenceResponseDtoList;


    public Long getId() {
        return this.id;
    }

    public String getCnote() {
        return this.cnote;
    }

    public Long getEstimatedDeliveryDateTime() {
        return this.estimatedDeliveryDateTime;
    }

    public Long getPromisedDeliveryDateTime() {
        return this.promisedDeliveryDateTime;
    }

    public String getStatus() {
        return this.status;
    }

    public String getCurrentLocation() {
        return this.currentLocation;
    }

    public String getNextLocation() {
        return this.nextLocation;
    }

    public Long getEstimatedTimeOfArrivalAtNextLocation() {
        return this.estimatedTimeOfArrivalAtNextLocation;
    }

    public Long getPickupDate() {
        return this.pickupDate;
    }

    public Double getWeight() {
        return this.weight;
    }

    public String getClientName() {
        return this.clientName;
    }

    public String getClientCode() {
        return this.clientCode;
    }

    public String getFromHub() {
        return this.fromHub;
    }

    public String getToHub() {
        return this.toHub;
    }

    public Long getAppointmentDeliveryDateTime() {
        return this.appointmentDeliveryDateTime;
    }

    public String getAppointmentDeliveryStatus() {
        return this.appointmentDeliveryStatus;
    }

    /**
     * Because this getter uses the get prefix, JavaBean naming sees the property as
     * isTrackingDisabled, which matches setIsTrackingDisabled.
     */
    public Boolean getIsTrackingDisabled() {
        return this.isTrackingDisabled;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the result also change
     * this object. It is null until the setter runs.
     */
    public List<SearchReferenceResponseDto> getSearchReferenceResponseDtoList() {
        return this.searchReferenceResponseDtoList;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setCnote(String cnote) {
        this.cnote = cnote;
    }

    public void setEstimatedDeliveryDateTime(Long estimatedDeliveryDateTime) {
        this.estimatedDeliveryDateTime = estimatedDeliveryDateTime;
    }

    public void setPromisedDeliveryDateTime(Long promisedDeliveryDateTime) {
        this.promisedDeliveryDateTime = promisedDeliveryDateTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCurrentLocation(String currentLocation) {
        this.currentLocation = currentLocation;
    }

    public void setNextLocation(String nextLocation) {
        this.nextLocation = nextLocation;
    }

    public void setEstimatedTimeOfArrivalAtNextLocation(Long estimatedTimeOfArrivalAtNextLocation) {
        this.estimatedTimeOfArrivalAtNextLocation = estimatedTimeOfArrivalAtNextLocation;
    }

    public void setPickupDate(Long pickupDate) {
        this.pickupDate = pickupDate;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setClientCode(String clientCode) {
        this.clientCode = clientCode;
    }

    public void setFromHub(String fromHub) {
        this.fromHub = fromHub;
    }

    public void setToHub(String toHub) {
        this.toHub = toHub;
    }

    public void setAppointmentDeliveryDateTime(Long appointmentDeliveryDateTime) {
        this.appointmentDeliveryDateTime = appointmentDeliveryDateTime;
    }

    public void setAppointmentDeliveryStatus(String appointmentDeliveryStatus) {
        this.appointmentDeliveryStatus = appointmentDeliveryStatus;
    }

    public void setIsTrackingDisabled(Boolean isTrackingDisabled) {
        this.isTrackingDisabled = isTrackingDisabled;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show through the getter.
     */
    public void setSearchReferenceResponseDtoList(List<SearchReferenceResponseDto> searchReferenceResponseDtoList) {
        this.searchReferenceResponseDtoList = searchReferenceResponseDtoList;
    }

    public String toString() {
        return "BulkConsignmentTrackingDTO(id=" + this.getId() + ", cnote=" + this.getCnote() + ", estimatedDeliveryDateTime=" + this.getEstimatedDeliveryDateTime() + ", promisedDeliveryDateTime=" + this.getPromisedDeliveryDateTime() + ", status=" + this.getStatus() + ", currentLocation=" + this.getCurrentLocation() + ", nextLocation=" + this.getNextLocation() + ", estimatedTimeOfArrivalAtNextLocation=" + this.getEstimatedTimeOfArrivalAtNextLocation() + ", pickupDate=" + this.getPickupDate() + ", weight=" + this.getWeight() + ", clientName=" + this.getClientName() + ", clientCode=" + this.getClientCode() + ", fromHub=" + this.getFromHub() + ", toHub=" + this.getToHub() + ", appointmentDeliveryDateTime=" + this.getAppointmentDeliveryDateTime() + ", appointmentDeliveryStatus=" + this.getAppointmentDeliveryStatus() + ", isTrackingDisabled=" + this.getIsTrackingDisabled() + ", searchReferenceResponseDtoList=" + this.getSearchReferenceResponseDtoList() + ")";
    }
}
