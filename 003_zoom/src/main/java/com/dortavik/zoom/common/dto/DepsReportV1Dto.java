/*
 * Holds one row of a damage or exception report for a shipment: the ticket, the client, the
 * reporting location and reporter, the trip and loading details, and the inbound status and
 * resolution time. Lombok generates the accessors, the no-args and all-args constructors and the
 * builder. A hand-written 23-argument constructor fills every field except reportingTimeDateTime.
 * That value is never read from its field, because its getter is replaced by one that computes it
 * from reportingTime.
 */
package com.dortavik.zoom.common.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import org.joda.time.DateTime;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class DepsReportV1Dto {

  private Long ticketId;

  private String cnote;

  private String clientName;

  private String clientCode;

  private String barcode;

  private String depsType;

  private Long reportingLocationId;

  private String reportingLocationName;

  private String reportingLocationCode;

  private String reportedByName;

  private String reportedByPhone;

  private Long tripId;

  private String tripType;

  private Long outboundLocationId;

  private String outboundLocationName;

  private String outboundLocationCode;

  private String loadedByName;

  private String loadedByPhone;

  private Long loadedAtLocationId;

  /**
   * The getter below reads this as milliseconds since the epoch.
   */
  private Long reportingTime;

  private DateTime reportingTimeDateTime;

  private String vehicleNumber;

  private String inboundStatus;

  private Long resolutionTime;

  // reportingTimeDateTime is left unset; its getter derives it from reportingTime
  public DepsReportV1Dto(
      Long ticketId,
      String cnote,
      String clientName,
      String clientCode,
      String barcode,
      String depsType,
      Long reportingLocationId,
      String reportingLocationName,
      String reportingLocationCode,
      String reportedByName,
      String reportedByPhone,
      Long tripId,
      String tripType,
      Long outboundLocationId,
      String outboundLocationName,
      String outboundLocationCode,
      String loadedByName,
      String loadedByPhone,
      Long loadedAtLocationId,
      Long reportingTime,
      String vehicleNumber,
      String inboundStatus,
      Long resolutionTime) {
    this.ticketId = ticketId;
    this.cnote = cnote;
    this.clientName = clientName;
    this.clientCode = clientCode;
    this.barcode = barcode;
    this.depsType = depsType;
    this.reportingLocationId = reportingLocationId;
    this.reportingLocationName = reportingLocationName;
    this.reportingLocationCode = reportingLocationCode;
    this.reportedByName = reportedByName;
    this.reportedByPhone = reportedByPhone;
    this.tripId = tripId;
    this.tripType = tripType;
    this.outboundLocationId = outboundLocationId;
    this.outboundLocationName = outboundLocationName;
    this.outboundLocationCode = outboundLocationCode;
    this.loadedByName = loadedByName;
    this.loadedByPhone = loadedByPhone;
    this.loadedAtLocationId = loadedAtLocationId;
    // This is the only time input the derived getter uses, so a null or wrong unit here shows up
    // in getReportingTimeDateTime.
    this.reportingTime = reportingTime;
    this.vehicleNumber = vehicleNumber;
    this.inboundStatus = inboundStatus;
    this.resolutionTime = resolutionTime;
  }

  /**
   * Overrides the Lombok getter and builds a new Joda DateTime in the default zone on every call.
   * For example, 0 gives 1970-01-01T00:00Z.
   */
  public DateTime getReportingTimeDateTime() {
    return new DateTime(this.reportingTime);
  }
}
