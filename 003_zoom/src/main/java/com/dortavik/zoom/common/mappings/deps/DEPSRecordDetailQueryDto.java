/*
 * Flat mutable record of one DEPS entry, holding box, barcode and consignment identifiers along
 * with client, reporter, incharge, trip, task and vehicle data, with Lombok getters, setters and
 * both constructors.
 */
package com.dortavik.zoom.common.mappings.deps;

import java.math.BigInteger;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class DEPSRecordDetailQueryDto {

  /**
   * The all-args constructor takes these fields in declaration order, so moving or inserting a
   * field changes its parameter list for every caller that uses it.
   */
  private BigInteger id;
  private BigInteger boxId;
  private String barcode;
  private String cnote;
  private BigInteger clientId;
  private String clientName;
  private String clientCode;
  private String consignmentPriorityDecision;
  private BigInteger inboundLocationId;
  private String depsType;
  private String depsStatus;
  private BigInteger reportedById;
  private String reportedByName;
  private BigInteger reportedTime;
  private BigInteger inchargeId;
  private String inchargeName;
  private String tripType;
  private BigInteger tripId;
  private String depsTaskType;
  private BigInteger taskId;
  private String vehicleNumber;
  private String newBarcode;
  private String newCnote;
  private BigInteger parentDEPSId;
}
