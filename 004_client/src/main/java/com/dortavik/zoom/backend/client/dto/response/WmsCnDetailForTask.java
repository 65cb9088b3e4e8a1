/*
 * Groups the values tied to one cnote: the next and final OU codes and names, a pincode, an
 * arrival value, cpd and a box count, all stored as given with no checks. It is built empty with
 * setters, through the builder or through the all-arguments constructor in declaration order.
 * toString prints every field.
 */
package com.dortavik.zoom.backend.client.dto.response;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class WmsCnDetailForTask {
  /**
   * Fields left unset on the builder stay null, because none carries a builder default.
   */
  private String cnote;
  private String nextOuCode;
  private String nextOuName;
  private String toPincode;
  private String finalOuCode;

  private String finalOuName;
  private Long currentLocationArrivalTime;

  private Long cpd;
  /**
   * Being a Long, boxCount can be null, which differs from zero, and unboxing a null count throws
   * NullPointerException.
   */
  private Long boxCount;

  public String getCnote() {
    return cnote;
  }

  public String getNextOuCode() {
    return nextOuCode;
  }

  public String getNextOuName() {
    return nextOuName;
  }

  public String getToPincode() {
    return toPincode;
  }

  public String getFinalOuCode() {
    return finalOuCode;
  }

  public String getFinalOuName() {
    return finalOuName;
  }

  public Long getCurrentLocationArrivalTime() {
    return currentLocationArrivalTime;
  }

  public Long getCpd() {
    return cpd;
  }

  public Long getBoxCount() {
    return boxCount;
  }

  public void setCnote(String cnote) {
    this.cnote = cnote;
  }

  public void setNextOuCode(String nextOuCode) {
    this.nextOuCode = nextOuCode;
  }

  public void setNextOuName(String nextOuName) {
    this.nextOuName = nextOuName;
  }

  public void setToPincode(String toPincode) {
    this.toPincode = toPincode;
  }

  public void setFinalOuCode(String finalOuCode) {
    this.finalOuCode = finalOuCode;
  }

  public void setFinalOuName(String finalOuName) {
    this.finalOuName = finalOuName;
  }

  public void setCurrentLocationArrivalTime(Long currentLocationArrivalTime) {
    this.currentLocationArrivalTime = currentLocationArrivalTime;
  }

  public void setCpd(Long cpd) {
    this.cpd = cpd;
  }

  public void setBoxCount(Long boxCount) {
    this.boxCount = boxCount;
  }
}
