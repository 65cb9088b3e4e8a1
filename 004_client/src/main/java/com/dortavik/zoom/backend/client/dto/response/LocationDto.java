/*
 * Response data holder for one location. It adds to the inherited basic details its ids, address,
 * status, reporting links, turnaround timing strings, coordinates, owner contacts and sectional
 * connections. Lombok generates its accessors and toString, and it has no logic of its own.
 */
package com.dortavik.zoom.backend.client.dto.response;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Set;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * The generated toString lists only the fields declared here, since callSuper is left unset, so
 * the inherited details are left out.
 */
@Getter
@Setter
@ToString
public class LocationDto extends LocationBasicDetailsDto {

  private Long id;
  private AddressDto addressDTO;
  private String status;
  private String locationType;
  private String reportingLocation;
  private String reportingAirLocationId;
  private String reportingAirLocationCode;
  private String blockDrsOdaTypes;
  private String blockDrsOdaRestrictedDays;
  private String pcCode;
  private String zone;
  private Long ownerUserId;
  private Long bpId;
  // TAT Related Info
  private String dropoffCutoffTime;
  private String dropoffInternalCutoffTime;
  private String qcCompletionProcessingTime;
  private String taskAssignmentBuffer;
  private String dispatchProcessingTime;
  private String earlyArrivalDeliveryCutoffTime;
  private String deliveryCutoffTime;
  private Double latitude;
  private Double longitude;
  private Long organizationId;
  private Long lastUpdatedAt;
  private Long createdAt;
  private Double radiusKm;
  private Double appointmentDeliveryWeightLimit;
  private String ownerEmail;
  private String ownerMobileNo;
  private String organizationCode;

  /**
   * Jackson ignores both connection sets when reading and writing JSON, so after binding they stay
   * null unless code sets them.
   */
  @JsonIgnore private Set<SectionalTATDto> outgoingConnections;
  @JsonIgnore private Set<SectionalTATDto> incomingConnections;
}
