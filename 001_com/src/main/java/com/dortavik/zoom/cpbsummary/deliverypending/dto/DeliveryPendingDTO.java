/*
 * Carries one delivery-pending alert for a consignment as plain data; Lombok generates accessors,
 * equality, a builder and both constructors.
 */
package com.dortavik.zoom.cpbsummary.deliverypending.dto;

import com.dortavik.zoom.cpbsummary.enums.AlertType;
import com.dortavik.zoom.cpbsummary.enums.ConsignmentStatus;
import com.dortavik.zoom.cpbsummary.enums.EventName;
import com.dortavik.zoom.cpbsummary.enums.MetricName;
import com.dortavik.zoom.kairos.enums.UserAgent;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The builder needs the all-args constructor, and the no-args one lets code create an empty
 * instance and fill it through setters.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class DeliveryPendingDTO {

  private Long id;

  /**
   * Checked only when a javax.validation validator is run on the object; the builder and setters
   * still accept null here.
   */
  @NotNull
  private Long consignmentId;

  @NotNull
  private EventName eventName;

  private String cnote;

  private Long clientId;

  private Boolean isValid;

  private MetricName metricName;

  private Long locationId;

  private String locationName;

  private String clusterName;

  private String reason;

  private String situation;

  private String remarks;

  private Long alertCreatedAt;

  private AlertType alertType;

  private ConsignmentStatus consignmentStatus;

  private Long reachedSince;

  private Long promisedDeliveryDateTime;

  private UserAgent createdBy;

  private Long createdAt;

  private Long lastUpdatedAt;

  private Long responsibleUserId;

  private String responsibleUserName;
}
