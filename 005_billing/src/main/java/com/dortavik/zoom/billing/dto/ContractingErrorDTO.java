/*
 * Holds one contracting-error record for a consignment: its identifiers, client, route,
 * timestamps, movement and activity types, cause, and contract and resolution codes, sent as a
 * BaseMessage. Lombok generates accessors, both constructors, a builder, and equality and hashing
 * that also compare the inherited BaseMessage state.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.finance.zoom.enums.CNMovementType;
import com.dortavik.invoicing.events.payload.BaseMessage;
import com.dortavik.zoom.billing.enums.ConsignmentActivityType;
import com.dortavik.zoom.billing.enums.FailedConsignmentCause;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * The builder goes through the all-arguments constructor, which takes only the fields declared
 * here, so BaseMessage's own fields must be set afterwards through their setters.
 */
@Builder
@NoArgsConstructor
@Data
@AllArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class ContractingErrorDTO extends BaseMessage {

  private Long issueTimestamp;
  private String cnote;
  private String clientCode;
  private String serviceType;
  private ConsignmentActivityType activityType;
  private String userEmail;
  private Long cnBookingTimestamp;
  private CNMovementType cnMovementType;
  private String retailType;
  private String zoomConsignorCode;
  private String zoomMMCode;
  private String primaryOrigin;
  private String secondaryOrigin;
  private String primaryDestination;
  private String secondaryDestination;
  private Integer cft;
  private FailedConsignmentCause failedConsignmentCause;
  private String contractCode;
  private String resolutionCode;
}
