/*
 * Plain data holder with no persistence mapping that carries the outcome of a scan: the barcodes,
 * a status string, consignment, route, client and user details, and box counts. It has only a
 * no-argument constructor and accessors, so instances are filled field by field after creation.
 */
package com.dortavik.zoom.common.model;

public class ScanResult {

  /**
   * The setter keeps the caller's array reference and the getter returns that same array. Changing
   * an element through either side changes what every holder of the reference sees.
   */
  private String[] barcode;
  private String status;
  private String consignmentNo;
  private String fromLocation;
  private String toLocation;
  private String clientCode;
  private String clientName;
  private String userName;
  /**
   * Both counts are boxed and start null. They are independent fields, so setting the scanned
   * count does not check it against the total.
   */
  private Integer totalNoOfBoxes;
  private Integer totalNoOfBoxesScanned;

  public ScanResult() {
  }

  public void setBarcode(String[] barcode) {
    this.barcode = barcode;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setConsignmentNo(String consignmentNo) {
    this.consignmentNo = consignmentNo;
  }

  public void setFromLocation(String fromLocation) {
    this.fromLocation = fromLocation;
  }

  public void setToLocation(String toLocation) {
    this.toLocation = toLocation;
  }

  public void setClientCode(String clientCode) {
    this.clientCode = clientCode;
  }

  public void setClientName(String clientName) {
    this.clientName = clientName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public void setTotalNoOfBoxes(Integer totalNoOfBoxes) {
    this.totalNoOfBoxes = totalNoOfBoxes;
  }

  public void setTotalNoOfBoxesScanned(Integer totalNoOfBoxesScanned) {
    this.totalNoOfBoxesScanned = totalNoOfBoxesScanned;
  }

  public String[] getBarcode() {
    return this.barcode;
  }

  public String getStatus() {
    return this.status;
  }

  public String getConsignmentNo() {
    return this.consignmentNo;
  }

  public String getFromLocation() {
    return this.fromLocation;
  }

  public String getToLocation() {
    return this.toLocation;
  }

  public String getClientCode() {
    return this.clientCode;
  }

  public String getClientName() {
    return this.clientName;
  }

  public String getUserName() {
    return this.userName;
  }

  public Integer getTotalNoOfBoxes() {
    return this.totalNoOfBoxes;
  }

  public Integer getTotalNoOfBoxesScanned() {
    return this.totalNoOfBoxesScanned;
  }
}
