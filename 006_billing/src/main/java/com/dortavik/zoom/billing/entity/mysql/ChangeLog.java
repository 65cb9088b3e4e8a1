/*
 * Persists one change-log row whose two detail columns hold JSON text, while callers work with
 * lists of ChangeLogDTO entries. Each list setter serializes its list through CommonUtils into the
 * column, and each list getter parses the column back with a fresh Jackson ObjectMapper. Methods
 * with these names already exist, so Lombok generates no String getter or setter for the
 * billing-component column, and the list forms are its only accessors. The Lombok builder, by
 * contrast, assigns the raw JSON strings directly.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.billing.dto.ChangeLogDTO;
import com.dortavik.zoom.billing.entity.mysql.base.BaseAuditableEntity;
import com.dortavik.zoom.billing.enums.ChangeLog.ChangeLogStatus;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.utils.CommonUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.FieldDefaults;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

@Builder
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
@Entity
@Table(name = "change_log")
@FieldDefaults(level = AccessLevel.PRIVATE)
public class ChangeLog extends BaseAuditableEntity {

  @Column(name = "cn_book_id")
  Long cnBookId;

  // Stored as JSON; exposed through getPropertyChangeLog()
  @Getter(AccessLevel.NONE)
  @Column(name = "property_change_logs", length = 1000)
  String propertyChangeLogs;

  /**
   * Holds the same kind of JSON array text as propertyChangeLogs, and the serialized list must fit
   * in 1000 characters.
   */
  @Column(name = "billing_component_change_logs", length = 1000)
  String billingComponentChangeLogs;

  @Column(name = "total_change")
  BigDecimal totalChange;

  @Column(name = "consumer_id")
  String consumerId;

  @Column(name = "status")
  @Enumerated(EnumType.STRING)
  ChangeLogStatus status;


  public List<ChangeLogDTO.BillingComponentChangeLog> getBillingComponentChangeLogs() {
    List<ChangeLogDTO.BillingComponentChangeLog> billingComponentChangeLogs = new ArrayList<>();

    // Only null or zero-length text returns the new empty list here; whitespace-only text is
    // passed on to Jackson.
    if (StringUtils.isEmpty(this.billingComponentChangeLogs) && StringUtils
        .isBlank(this.billingComponentChangeLogs)) {
      return billingComponentChangeLogs;
    }

    ObjectMapper objectMapper = new ObjectMapper();
    try {
      billingComponentChangeLogs = objectMapper
          .readValue(this.billingComponentChangeLogs,
              new TypeReference<List<ChangeLogDTO.BillingComponentChangeLog>>() {
              });
    } catch (Exception e) {
      // Any parsing failure, such as malformed JSON or an entry that does not match
      // BillingComponentChangeLog, becomes a ZoomBillingException with a fixed message.
      throw new ZoomBillingException("Unable to parse billing component change log");
    }
    return billingComponentChangeLogs;
  }

  /**
   * Builds a new list on each call, so editing the returned list does not change the entity; call
   * setPropertyChangeLogs to store changes.
   */
  public List<ChangeLogDTO.PropertyChangeLog> getPropertyChangeLog() {
    List<ChangeLogDTO.PropertyChangeLog> propertyChangeLog = new ArrayList<>();

    if (StringUtils.isEmpty(propertyChangeLogs) && StringUtils
        .isBlank(propertyChangeLogs)) {
      return propertyChangeLog;
    }

    ObjectMapper objectMapper = new ObjectMapper();
    try {
      propertyChangeLog = objectMapper
          .readValue(propertyChangeLogs,
              new TypeReference<List<ChangeLogDTO.PropertyChangeLog>>() {
              });
    } catch (Exception e) {
      throw new ZoomBillingException("Unable to parse property component change log");
    }
    return propertyChangeLog;
  }

  public void setPropertyChangeLogs(
      List<ChangeLogDTO.PropertyChangeLog> propertyChangeLogs) {
    // A null or empty list leaves the stored JSON unchanged, so these setters cannot clear a
    // column once it has been set.
    if (CollectionUtils.isNotEmpty(propertyChangeLogs)) {
      this.propertyChangeLogs = CommonUtils.generateStringJson(propertyChangeLogs);
    }
  }

  public void setBillingComponentChangeLogs(
      List<ChangeLogDTO.BillingComponentChangeLog> billingComponentChangeLogs) {
    if (CollectionUtils.isNotEmpty(billingComponentChangeLogs)) {
      this.billingComponentChangeLogs = CommonUtils
          .generateStringJson(billingComponentChangeLogs);
    }
  }
}
