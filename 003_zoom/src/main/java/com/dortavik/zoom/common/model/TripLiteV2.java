/*
 * A flat row of trip data with Lombok accessors: ids and times, load and unload totals, vendor and
 * driver details, cost and capacity figures, and metadata as raw text.
 */
package com.dortavik.zoom.common.model;

import java.math.BigInteger;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * This is not an entity: the TripLiteV2Mapping result-set mapping on Trip builds it through the
 * all-args constructor, which takes fields in declaration order, so keep that order in step with
 * the mapping.
 */
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class TripLiteV2 {

  /**
   * Numeric ids and times arrive as BigInteger, and a constructor result picks the constructor by
   * argument types as well as order, so changing a field's type means changing the mapping's
   * column type with it.
   */
  private BigInteger id;
  private String partnerTripCode;
  private String vehicleNumber;
  private String vehicleType;
  private String sealNumber;
  private BigInteger scheduledPlacementTime;
  private BigInteger scheduledDispatchTime;
  private BigInteger dispatchTime;
  private BigInteger arrivalTime;
  private BigInteger scheduledArrivalTime;
  private String status;
  private String delayReasonsArrival;
  private String delayReasonsDispatch;
  private String wrongEntryReasons;
  /**
   * Boxed types throughout let SQL NULLs arrive as null, where a primitive parameter could not
   * take them.
   */
  private Double totalWeight;
  private Double totalVolume;
  private Integer totalBoxes;
  private Double totalUnloadingWeight;
  private Double totalUnloadingVolume;
  private Integer totalUnloadingBoxes;
  private Integer totalCns;
  private Integer totalUnloadingCns;
  private String zoomTripType;
  private String feederVendorCode;
  private BigInteger feederVendorId;
  private String feederVendorName;
  private String driverName;
  private String driverNumber;
  private Integer plannedCns;
  private Integer loadedCns;
  private String trackingStatus;
  private String tripSourceType;
  private Double tripCost;
  private Double volumeCapacity;
  private Double unloadingVolumePercentage;
  private Boolean loadingBasedPlanningEnabled;
  private String metadata;
}
