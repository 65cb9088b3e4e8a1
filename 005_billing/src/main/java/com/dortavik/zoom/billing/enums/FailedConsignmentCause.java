/*
 * Names the causes of a consignment failure, each with a readable description returned by getStr.
 */
package com.dortavik.zoom.billing.enums;

public enum FailedConsignmentCause {

  CONTRACT_NOT_FOUND("Contract not found"),
  LANE_NOT_FOUND("Lane not found"),
  HTTP_EXCEPTION("Http exception"),
  ;

  private String description;

  FailedConsignmentCause(String description) {
    this.description = description;
  }

  public String getStr() {
    return this.description;
  }
}
