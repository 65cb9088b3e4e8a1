/*
 * Acknowledgement message that adds a consignment note number, change-log ids and a change-log
 * type to the shared base message, each behind a plain getter and setter.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.invoicing.events.payload.BaseMessage;

import java.util.ArrayList;
import java.util.List;

public class ConsignmentChangeLogAckPayload extends BaseMessage {
  private String cnoteNumber;
  /**
   * Starts empty, so the getter returns an empty list, not null, until setChangeLogIds stores the
   * caller's list by reference.
   */
  private List<Long> changeLogIds = new ArrayList<>();
  private String changeLogType;

  public void setCnoteNumber(String cnoteNumber) {
    this.cnoteNumber = cnoteNumber;
  }

  public void setChangeLogIds(List<Long> changeLogIds) {
    this.changeLogIds = changeLogIds;
  }

  public void setChangeLogType(String changeLogType) {
    this.changeLogType = changeLogType;
  }

  public String getCnoteNumber() {
    return this.cnoteNumber;
  }

  public List<Long> getChangeLogIds() {
    return this.changeLogIds;
  }

  public String getChangeLogType() {
    return this.changeLogType;
  }
}
