/*
 * Holds one billing entity record: its own id, the id of the client it belongs to, a name and an
 * active flag. The all-args constructor fills every field at once, while the no-args constructor
 * plus the setters lets a mapper fill it step by step.
 */
package com.dortavik.zoom.backend.client.dto.response.client;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * Fields left null are dropped when Jackson writes this object, so a field whose setter was never
 * called sends no key at all rather than a null value.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BillingEntityDto implements Serializable {

  private Long id;

  private Long clientId;

  private String entityName;

  private Boolean isActive;

  public void setId(Long id) {
    this.id = id;
  }

  public void setClientId(Long clientId) {
    this.clientId = clientId;
  }

  public void setEntityName(String entityName) {
    this.entityName = entityName;
  }

  public void setIsActive(Boolean isActive) {
    this.isActive = isActive;
  }

  public Long getId() {
    return this.id;
  }

  public Long getClientId() {
    return this.clientId;
  }

  public String getEntityName() {
    return this.entityName;
  }

  public Boolean getIsActive() {
    return this.isActive;
  }

  public BillingEntityDto(Long id, Long clientId, String entityName, Boolean isActive) {
    this.id = id;
    this.clientId = clientId;
    this.entityName = entityName;
    this.isActive = isActive;
  }

  public BillingEntityDto() {
  }
}
