/*
 * JPA entity for the crm_callback_details table holding details of a CRM callback: the user id,
 * call identifiers, the source type, whether the call was triggered, the reason, a string map of
 * extra data and a campaign mapping id. Plain getters and setters read and write each field
 * directly, with no checks.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.converter.StringLinkedHashMapJsonConverter;
import com.dortavik.zoom.common.enums.CRMCallSourceType;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.util.LinkedHashMap;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "crm_callback_details")
public class CRMCallbackDetails extends AbstractEntity {

  @Id
  @Column(name = "id")
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "user_id")
  private Long userId;

  @Column(name = "uui")
  private String uui;

  /**
   * Stored as the enum constant's name, so renaming a CRMCallSourceType constant leaves existing
   * rows with a value that no longer maps to a constant.
   */
  @Column(name = "call_type")
  @Enumerated(EnumType.STRING)
  private CRMCallSourceType callType;

  @Column(name = "call_id")
  private String callId;

  /**
   * A Boolean wrapper, so the column can hold null as well as true or false.
   */
  @Column(name = "call_triggered")
  private Boolean callTriggered;

  @Column(name = "call_reason")
  private String callReason;

  /**
   * The map is written to one column through StringLinkedHashMapJsonConverter rather than a
   * separate table; the LinkedHashMap type keeps the entries in the order they were inserted.
   */
  @Column(name = "data")
  @Convert(converter = StringLinkedHashMapJsonConverter.class)
  private LinkedHashMap<String, String> data;

  /**
   * Held as a bare Long with no JPA association, so the matching CRMCampaignMapping has to be
   * loaded by a separate lookup. The capital letter makes the persistent attribute name
   * CampaignMappingId, which query paths must use as written.
   */
  @Column(name = "campaign_mapping_id")
  private Long CampaignMappingId;

  public Long getId() {
    return id;
  }

  public Long getUserId() {
    return userId;
  }

  public String getUui() {
    return uui;
  }

  public CRMCallSourceType getCallType() {
    return callType;
  }

  public String getCallId() {
    return callId;
  }

  public Boolean getCallTriggered() {
    return callTriggered;
  }

  public String getCallReason() {
    return callReason;
  }

  public LinkedHashMap<String, String> getData() {
    return data;
  }

  public Long getCampaignMappingId() {
    return CampaignMappingId;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setUserId(Long userId) {
    this.userId = userId;
  }

  public void setUui(String uui) {
    this.uui = uui;
  }

  public void setCallType(CRMCallSourceType callType) {
    this.callType = callType;
  }

  public void setCallId(String callId) {
    this.callId = callId;
  }

  public void setCallTriggered(Boolean callTriggered) {
    this.callTriggered = callTriggered;
  }

  public void setCallReason(String callReason) {
    this.callReason = callReason;
  }

  public void setData(LinkedHashMap<String, String> data) {
    this.data = data;
  }

  public void setCampaignMappingId(Long CampaignMappingId) {
    this.CampaignMappingId = CampaignMappingId;
  }
}
