/*
 * Carries one consignment row of a filtered billing result: identifiers, movement type, parties,
 * route, booking and delivery times, and the billed amount. Lombok generates accessors for each
 * field, a builder that goes through the all-arguments constructor, and a no-arguments constructor
 * so the object can also be created empty and filled through setters.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.finance.zoom.enums.CNMovementType;

import java.math.BigDecimal;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.FieldDefaults;

@Builder
@AllArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE)
@NoArgsConstructor
public class ConsignmentFilterResponseDTO {

  @Getter @Setter private String cnBookId;

  @Getter @Setter private String consignmentNumber;

  @Getter @Setter private String referenceCnote;

  @Getter @Setter private CNMovementType cnMovementType;

  /**
   * A wrapper Boolean, so an unset value stays null rather than reading as false.
   */
  @Getter @Setter private Boolean crossedSourceCluster;

  @Getter @Setter private String retailType;

  @Getter @Setter private String status;

  @Getter @Setter private String clientCode;

  @Getter @Setter private String clientName;

  @Getter @Setter private String consignorName;

  @Getter @Setter private String consigneeName;

  @Getter @Setter private String origin;

  @Getter @Setter private String destination;

  @Getter @Setter private Long bookingTimestamp;

  @Getter @Setter private Long deliveryTimestamp;

  @Getter @Setter private BigDecimal billingAmount;
}
