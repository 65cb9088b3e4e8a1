/*
 * Holds the full tracking view of one consignment. This covers its cnote, the cpd, edd and add
 * date-times, two status strings and a display status object, plus the service type and tat. It
 * also holds the transit history with the next transit; the current, next and in-transit
 * locations; city names and staleness; organization data; the loaded vehicle number;
 * WhatsappTrackingDto entries; and a reverse movement. ConsignmentTrackingDisplayStatusDto and
 * ConsignmentTransitDto from the same package nest inside it. It is filled either by the
 * 24-argument constructor or by the no-args constructor followed by setters.
 */
package com.dortavik.zoom.backend.client.dto.response.cn;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.dortavik.zoom.backend.client.dto.response.ConsignmentMovementTrackingDto;
import com.dortavik.zoom.backend.client.dto.response.IntransitDetailsDto;

import java.time.LocalDateTime;
import java.util.List;

public class ConsignmentTrackingDto {
    private String cnote;
    /**
     * cpd, edd and add are LocalDateTime values with no zone or offset, so the instant each one
     * marks depends on the zone that the writer and the reader assume.
     */
    private LocalDateTime cpd;
    private LocalDateTime edd;
    private LocalDateTime add;
    /**
     * trackingStatus and status are independent strings, and nothing in this class keeps them
     * consistent with each other or with delivered.
     */
    private String trackingStatus;
    /**
     * delivered is a primitive boolean, so it defaults to false and can never be null, unlike the
     * Boolean flags in the display status object.
     */
    private boolean delivered;
    private ConsignmentTrackingDisplayStatusDto displayStatusDto;
    private String status;
    private String serviceType;
    /**
     * tat is an Integer, so null means no value was set, which is distinct from 0.
     */
    private Integer tat;
    /**
     * transitHistory and nextTransit use ConsignmentTransitDto, and each entry has a location, an
     * activity and a Long dateAndTime.
     */
    private List<ConsignmentTransitDto> transitHistory;
    private ConsignmentTransitDto nextTransit;
    private TrackLocationDto currentLocation;
    private TrackLocationDto nextLocation;
    private IntransitDetailsDto intransitLocation;
    private String fromCityName;
    private String toCityName;
    /**
     * The initializer makes stale false by default, so a consignment counts as stale only when a
     * setter or the constructor passes true.
     */
    private boolean stale = false;
    /**
     * staleCategory is a separate string, so it may be set while stale is false, or left null
     * while stale is true.
     */
    private String staleCategory;
    private String organizationName;
    private String organizationType;
    private String loadedVehicleNumber;

    private List<WhatsappTrackingDto> whatsappTrackingDtos;

    /**
     * When reading, Jackson accepts this key as either reverseMovementDTO or reverseMovementDto.
     * When writing, it uses the property name reverseMovementDto.
     */
    @JsonAlias({"reverseMovementDTO", "reverseMovementDto"})
    private ConsignmentMovementTrackingDto reverseMovementDto;

    public String getCnote() {
        return this.cnote;
    }

    public LocalDateTime getCpd() {
        return this.cpd;
    }

    public LocalDateTime getEdd() {
        return this.edd;
    }

    public LocalDateTime getAdd() {
        return this.add;
    }

    public String getTrackingStatus() {
        return this.trackingStatus;
    }

    /**
     * These boolean getters use the is prefix, so bean tools see the properties as delivered and
     * stale rather than isDelivered and isStale.
     */
    public boolean isDelivered() {
        return this.delivered;
    }

    public ConsignmentTrackingDisplayStatusDto getDisplayStatusDto() {
        return this.displayStatusDto;
    }

    public String getStatus() {
        return this.status;
    }

    public String getServiceType() {
        return this.serviceType;
    }

    public Integer getTat() {
        return this.tat;
    }

    /**
     * Returns the stored list itself, so callers share it with this object; it is null until set.
     */
    public List<ConsignmentTransitDto> getTransitHistory() {
        return this.transitHistory;
    }

    public ConsignmentTransitDto getNextTransit() {
        return this.nextTransit;
    }

    public TrackLocationDto getCurrentLocation() {
        return this.currentLocation;
    }

    public TrackLocationDto getNextLocation() {
        return this.nextLocation;
    }

    public IntransitDetailsDto getIntransitLocation() {
        return this.intransitLocation;
    }

    public String getFromCityName() {
        return this.fromCityName;
    }

    public String getToCityName() {
        return this.toCityName;
    }

    public boolean isStale() {
        return this.stale;
    }

    public String getStaleCategory() {
        return this.staleCategory;
    }

    public String getOrganizationName() {
        return this.organizationName;
    }

    public String getOrganizationType() {
        return this.organizationType;
    }

    public String getLoadedVehicleNumber() {
        return this.loadedVehicleNumber;
    }

    public List<WhatsappTrackingDto> getWhatsappTrackingDtos() {
        return this.whatsappTrackingDtos;
    }

    public ConsignmentMovementTrackingDto getReverseMovementDto() {
        return this.reverseMovementDto;
    }

    public void setCnote(String cnote) {
        this.cnote = cnote;
    }

    public void setCpd(LocalDateTime cpd) {
        this.cpd = cpd;
    }

    public void setEdd(LocalDateTime edd) {
        this.edd = edd;
    }

    public void setAdd(LocalDateTime add) {
        this.add = add;
    }

    public void setTrackingStatus(String trackingStatus) {
        this.trackingStatus = trackingStatus;
    }

    public void setDelivered(boolean delivered) {
        this.delivered = delivered;
    }

    public void setDisplayStatusDto(ConsignmentTrackingDisplayStatusDto displayStatusDto) {
        this.displayStatusDto = displayStatusDto;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setTat(Integer tat) {
        this.tat = tat;
    }

    public void setTransitHistory(List<ConsignmentTransitDto> transitHistory) {
        this.transitHistory = transitHistory;
    }

    public void setNextTransit(ConsignmentTransitDto nextTransit) {
        this.nextTransit = nextTransit;
    }

    public void setCurrentLocation(TrackLocationDto currentLocation) {
        this.currentLocation = currentLocation;
    }

    public void setNextLocation(TrackLocationDto nextLocation) {
        this.nextLocation = nextLocation;
    }

    public void setIntransitLocation(IntransitDetailsDto intransitLocation) {
        this.intransitLocation = intransitLocation;
    }

    public void setFromCityName(String fromCityName) {
        this.fromCityName = fromCityName;
    }

    public void setToCityName(String toCityName) {
        this.toCityName = toCityName;
    }

    public void setStale(boolean stale) {
        this.stale = stale;
    }

    public void setStaleCategory(String staleCategory) {
        this.staleCategory = staleCategory;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public void setOrganizationType(String organizationType) {
        this.organizationType = organizationType;
    }

    public void setLoadedVehicleNumber(String loadedVehicleNumber) {
        this.loadedVehicleNumber = loadedVehicleNumber;
    }

    public void setWhatsappTrackingDtos(List<WhatsappTrackingDto> whatsappTrackingDtos) {
        this.whatsappTrackingDtos = whatsappTrackingDtos;
    }

    public void setReverseMovementDto(ConsignmentMovementTrackingDto reverseMovementDto) {
        this.reverseMovementDto = reverseMovementDto;
    }

    /**
     * Arguments must be passed in field order. Several neighbouring arguments share a type, such
     * as cpd, edd and add, or currentLocation and nextLocation, so a swap compiles silently.
     */
    public ConsignmentTrackingDto(String cnote, LocalDateTime cpd, LocalDateTime edd, LocalDateTime add, String trackingStatus, boolean delivered, ConsignmentTrackingDisplayStatusDto displayStatusDto, String status, String serviceType, Integer tat, List<ConsignmentTransitDto> transitHistory, ConsignmentTransitDto nextTransit, TrackLocationDto currentLocation, TrackLocationDto nextLocation, IntransitDetailsDto intransitLocation, String fromCityName, String toCityName, boolean stale, String staleCategory, String organizationName, String organizationType, String loadedVehicleNumber, List<WhatsappTrackingDto> whatsappTrackingDtos, ConsignmentMovementTrackingDto reverseMovementDto) {
        // stale is first set to false and then assigned the stale argument further down, so the
        // argument decides the final value; passing true, for example, leaves the object stale.
        this.stale = false;
        this.cnote = cnote;
        this.cpd = cpd;
        this.edd = edd;
        this.add = add;
        this.trackingStatus = trackingStatus;
        this.delivered = delivered;
        this.displayStatusDto = displayStatusDto;
        this.status = status;
        this.serviceType = serviceType;
        this.tat = tat;
        this.transitHistory = transitHistory;
        this.nextTransit = nextTransit;
        this.currentLocation = currentLocation;
        this.nextLocation = nextLocation;
        this.intransitLocation = intransitLocation;
        this.fromCityName = fromCityName;
        this.toCityName = toCityName;
        this.stale = stale;
        this.staleCategory = staleCategory;
        this.organizationName = organizationName;
        this.organizationType = organizationType;
        this.loadedVehicleNumber = loadedVehicleNumber;
        this.whatsappTrackingDtos = whatsappTrackingDtos;
        this.reverseMovementDto = reverseMovementDto;
    }

    /**
     * Leaves every reference field null and both booleans false, for setters to fill afterwards.
     */
    public ConsignmentTrackingDto() {
        this.stale = false;
    }
}
