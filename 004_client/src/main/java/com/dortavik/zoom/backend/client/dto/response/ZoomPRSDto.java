/*
 * Holds one response record of seventeen fields, written through setters and read back through
 * matching getters with nothing computed in between. Setters can be called in any order and none
 * of them validates, so each getter returns the last value stored, or null if its setter was never
 * called. toString builds one line from all the getters.
 */
package com.dortavik.zoom.backend.client.dto.response;

public class ZoomPRSDto {
    /**
     * Fields carry no access modifier, so code in the same package can read or write them directly
     * without going through the setters. Every field is a wrapper type, so an unset one stays null
     * rather than zero or false.
     */
    Long id;
    Long bpId;
    Long userId;
    Long oaUserId;
    String userName;
    Integer numberOfCN;
    Integer numberOfBoxes;
    String pincode;
    Long locationId;
    Double totalWeight;
    Double totalVolume;
    Long cutOffTime;
    String vehicleNumber;
    /**
     * Unlike the other fields, this name starts with a capital letter, and its getter, its setter
     * and the toString label all use that same spelling.
     */
    String VendorName;
    Long cashClosure;
    String dockNumber;
    Boolean isAir;

    public Long getId() {
        return this.id;
    }

    public Long getBpId() {
        return this.bpId;
    }

    public Long getUserId() {
        return this.userId;
    }

    public Long getOaUserId() {
        return this.oaUserId;
    }

    public String getUserName() {
        return this.userName;
    }

    public Integer getNumberOfCN() {
        return this.numberOfCN;
    }

    public Integer getNumberOfBoxes() {
        return this.numberOfBoxes;
    }

    public String getPincode() {
        return this.pincode;
    }

    public Long getLocationId() {
        return this.locationId;
    }

    public Double getTotalWeight() {
        return this.totalWeight;
    }

    public Double getTotalVolume() {
        return this.totalVolume;
    }

    public Long getCutOffTime() {
        return this.cutOffTime;
    }

    public String getVehicleNumber() {
        return this.vehicleNumber;
    }

    public String getVendorName() {
        return this.VendorName;
    }

    public Long getCashClosure() {
        return this.cashClosure;
    }

    public String getDockNumber() {
        return this.dockNumber;
    }

    /**
     * The returned Boolean may be null, so unboxing it into a boolean or testing it directly in an
     * if throws NullPointerException when isAir was never set.
     */
    public Boolean getIsAir() {
        return this.isAir;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setBpId(Long bpId) {
        this.bpId = bpId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setOaUserId(Long oaUserId) {
        this.oaUserId = oaUserId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setNumberOfCN(Integer numberOfCN) {
        this.numberOfCN = numberOfCN;
    }

    public void setNumberOfBoxes(Integer numberOfBoxes) {
        this.numberOfBoxes = numberOfBoxes;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setLocationId(Long locationId) {
        this.locationId = locationId;
    }

    public void setTotalWeight(Double totalWeight) {
        this.totalWeight = totalWeight;
    }

    public void setTotalVolume(Double totalVolume) {
        this.totalVolume = totalVolume;
    }

    public void setCutOffTime(Long cutOffTime) {
        this.cutOffTime = cutOffTime;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    /**
     * The parameter has the same name as the field, so the this qualifier is what makes the
     * assignment reach the field instead of the parameter itself.
     */
    public void setVendorName(String VendorName) {
        this.VendorName = VendorName;
    }

    public void setCashClosure(Long cashClosure) {
        this.cashClosure = cashClosure;
    }

    public void setDockNumber(String dockNumber) {
        this.dockNumber = dockNumber;
    }

    public void setIsAir(Boolean isAir) {
        this.isAir = isAir;
    }

    @Override
    public String toString() {
        // String concatenation prints null fields as the text null, so an object with only id set
        // to 5 yields ZoomPRSDto(id=5, bpId=null, and so on through isAir=null).
        return "ZoomPRSDto(id=" + this.getId() + ", bpId=" + this.getBpId() + ", userId=" + this.getUserId() + ", oaUserId=" + this.getOaUserId() + ", userName=" + this.getUserName() + ", numberOfCN=" + this.getNumberOfCN() + ", numberOfBoxes=" + this.getNumberOfBoxes() + ", pincode=" + this.getPincode() + ", locationId=" + this.getLocationId() + ", totalWeight=" + this.getTotalWeight() + ", totalVolume=" + this.getTotalVolume() + ", cutOffTime=" + this.getCutOffTime() + ", vehicleNumber=" + this.getVehicleNumber() + ", VendorName=" + this.getVendorName() + ", cashClosure=" + this.getCashClosure() + ", dockNumber=" + this.getDockNumber() + ", isAir=" + this.getIsAir() + ")";
    }

}
