/*
 * JPA entity for crm_campaign_mapping rows, each tying a user id to a campaign name, a call source
 * type and a call vendor, along with an active flag. Hand-written accessors read and write the
 * fields directly.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.CRMCallSourceType;
import com.dortavik.zoom.common.enums.CRMCallVendor;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name="crm_campaign_mapping")
public class CRMCampaignMapping extends AbstractEntity {

  @Id
  @Column(name = "id")
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "user_id")
  private Long userId;

  @Column(name = "campaign_name")
  private String campaignName;

  @Column(name = "call_type")
  @Enumerated(EnumType.STRING)
  private CRMCallSourceType callType;

  /**
   * The Java field is crmCallVendor while the column is call_vendor, and Criteria and JPQL use the
   * field name. Like callType, it is stored as the constant's name.
   */
  @Column(name = "call_vendor")
  @Enumerated(EnumType.STRING)
  private CRMCallVendor crmCallVendor;

  /**
   * Instances created with new start out active; when a row is loaded, the column value replaces
   * this default.
   */
  @Column(name = "is_active")
  private Boolean isActive = Boolean.TRUE;

  public Long getId() {
    return id;
  }

  public Long getUserId() {
    return userId;
  }

  public String getCampaignName() {
    return campaignName;
  }

  public CRMCallSourceType getCallType() {
    return callType;
  }

  public CRMCallVendor getCrmCallVendor() {
    return crmCallVendor;
  }

  public Boolean getIsActive() {
    return isActive;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setUserId(Long userId) {
    this.userId = userId;
  }

  public void setCampaignName(String campaignName) {
    this.campaignName = campaignName;
  }

  public void setCallType(CRMCallSourceType callType) {
    this.callType = callType;
  }

  public void setCrmCallVendor(CRMCallVendor crmCallVendor) {
    this.crmCallVendor = crmCallVendor;
  }

  /**
   * The parameter name differs from the field's name, so the assignment needs no this qualifier.
   */
  public void setIsActive(Boolean active) {
    isActive = active;
  }
}
