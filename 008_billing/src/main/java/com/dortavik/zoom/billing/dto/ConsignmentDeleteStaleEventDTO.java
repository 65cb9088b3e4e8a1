/*
 * Plain data holder for a stale-consignment delete event: client id, consignment note, service
 * type, effective time, stale category and who took the action, each with a getter and setter and
 * no checks.
 */
package com.dortavik.zoom.billing.dto;

public class ConsignmentDeleteStaleEventDTO {

  private Long zoomClientId;

  private String cnote;

  private String serviceType;

  /**
   * Boxed Long, so like the other unset fields it reads as null; unbox it only after a null check.
   */
  private Long effectedAt;

  private String staleCategory;

  private String actionTakenBy;

  public Long getZoomClientId() {
    return zoomClientId;
  }

  public String getCnote() {
    return cnote;
  }

  public String getServiceType() {
    return serviceType;
  }

  public Long getEffectedAt() {
    return effectedAt;
  }

  public String getStaleCategory() {
    return staleCategory;
  }

  public String getActionTakenBy() {
    return actionTakenBy;
  }

  public void setZoomClientId(Long zoomClientId) {
    this.zoomClientId = zoomClientId;
  }

  public void setCnote(String cnote) {
    this.cnote = cnote;
  }

  public void setServiceType(String serviceType) {
    this.serviceType = serviceType;
  }

  public void setEffectedAt(Long effectedAt) {
    this.effectedAt = effectedAt;
  }

  public void setStaleCategory(String staleCategory) {
    this.staleCategory = staleCategory;
  }

  public void setActionTakenBy(String actionTakenBy) {
    this.actionTakenBy = actionTakenBy;
  }
}
