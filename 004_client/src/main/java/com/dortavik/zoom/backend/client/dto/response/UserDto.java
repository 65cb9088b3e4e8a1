/*
 * Holds one user's contact details, status, organization id and audit ids as nullable fields. It
 * is built through the builder, the all-arguments constructor or setters. It defines no toString
 * or equals, so Object's versions apply.
 */
package com.dortavik.zoom.backend.client.dto.response;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NoArgsConstructor;

@Builder
@NoArgsConstructor
@AllArgsConstructor
public class UserDto {

  /**
   * The all-arguments constructor takes these nine fields in declaration order, so reordering them
   * changes its parameter order.
   */
  private Long id;
  private String email;
  private String mobileNo;
  private String status;
  private String name;
  /**
   * The snake_case field names carry into setCreated_by_id, getCreated_by_id and the builder
   * method created_by_id, so renaming a field renames these too.
   */
  private Long created_by_id;
  private Long last_updated_by_id;
  private Long organizationId;
  private Long lastUpdatedAt;

  public void setId(Long id) {
    this.id = id;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setMobileNo(String mobileNo) {
    this.mobileNo = mobileNo;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setCreated_by_id(Long created_by_id) {
    this.created_by_id = created_by_id;
  }

  public void setLast_updated_by_id(Long last_updated_by_id) {
    this.last_updated_by_id = last_updated_by_id;
  }

  public void setOrganizationId(Long organizationId) {
    this.organizationId = organizationId;
  }

  public void setLastUpdatedAt(Long lastUpdatedAt) {
    this.lastUpdatedAt = lastUpdatedAt;
  }

  public Long getId() {
    return id;
  }

  public String getEmail() {
    return email;
  }

  public String getMobileNo() {
    return mobileNo;
  }

  public String getStatus() {
    return status;
  }

  public String getName() {
    return name;
  }

  public Long getCreated_by_id() {
    return created_by_id;
  }

  public Long getLast_updated_by_id() {
    return last_updated_by_id;
  }

  public Long getOrganizationId() {
    return organizationId;
  }

  public Long getLastUpdatedAt() {
    return lastUpdatedAt;
  }
}
