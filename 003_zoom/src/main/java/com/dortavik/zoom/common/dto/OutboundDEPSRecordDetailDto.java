/*
 * A mutable row for one outbound DEPS entry. It pairs the entry's outbound status and location
 * with the client, consignment, box, inbound location and trip it belongs to. Lombok supplies
 * getters, setters, toString and an empty constructor for code that fills fields one by one.
 */
package com.dortavik.zoom.common.dto;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor
public class OutboundDEPSRecordDetailDto {

  private Long id;
  private Long depsId;
  private String outboundDepsStatus;
  private Long outboundLocationId;
  private String outboundLocation;

  private Long clientId;
  private String depsType;
  private String barcode;
  private String cnote;
  private String serviceType;
  private Long boxId;
  private String depsStatus;

  private Long inboundLocationId;
  private String reportedLocationName;

  private String clientCode;
  private String clientName;
  private String consignmentPriorityDecision;
  private String damageContentStatus;

  private String vehicleNumber;
  private Long tripId;
  private String tripType;

  /**
   * Copies each of the 22 arguments into its field unchanged, with no null checks or defaults.
   * Callers that build the object positionally must keep this exact order, because swapping two
   * neighbouring Long or String arguments still compiles.
   */
  public OutboundDEPSRecordDetailDto(Long id, Long depsId, String outboundDepsStatus, Long outboundLocationId, String outboundLocation, Long clientId, String depsType, String barcode, String cnote, String serviceType, Long boxId, String depsStatus, Long inboundLocationId, String reportedLocationName, String clientCode, String clientName, String consignmentPriorityDecision, String damageContentStatus, String vehicleNumber, Long tripId, String tripType, Long createdAt) {
    this.id = id;
    this.depsId = depsId;
    this.outboundDepsStatus = outboundDepsStatus;
    this.outboundLocationId = outboundLocationId;
    this.outboundLocation = outboundLocation;
    this.clientId = clientId;
    this.depsType = depsType;
    this.barcode = barcode;
    this.cnote = cnote;
    this.serviceType = serviceType;
    this.boxId = boxId;
    this.depsStatus = depsStatus;
    this.inboundLocationId = inboundLocationId;
    this.reportedLocationName = reportedLocationName;
    this.clientCode = clientCode;
    this.clientName = clientName;
    this.consignmentPriorityDecision = consignmentPriorityDecision;
    this.damageContentStatus = damageContentStatus;
    this.vehicleNumber = vehicleNumber;
    this.tripId = tripId;
    this.tripType = tripType;
    this.createdAt = createdAt;
  }

  /**
   * Declared after the constructor but still set by it; Lombok's toString follows declaration
   * order, so this value prints last.
   */
  private Long createdAt;


}
