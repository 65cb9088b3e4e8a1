/*
 * Fixed set of metadata keys with no fields or methods. The constants are written in lower camel
 * case, so name() and valueOf use exactly that text, case included. valueOf throws
 * IllegalArgumentException for any other string, so renaming a constant changes the text both
 * accept.
 */
package com.dortavik.zoom.common.enums.continuum;

public enum CCMetaDataKey {

  consignmentStatus, actualWeight, invoiceWeight, qcVolume, cnWeight, cnVolume,
  tripId, tripType, type, vehicleNumber, vendorCode,
  manifestId, manifestName,
  taskId, taskTripId, taskTripType,
  assignedToUserId, assignedToUserEmail, assignedToUserName, assignedToUserPhone, assignedToUserRole,
  assignedAt, assignedById, assignedByEmail, assignedByName, assignedByRole,
  taskCreatedAt, taskScheduledAt, taskScheduledEndAt,
  previousOUToCurrentOUTravelTimeStd,
  /**
   * Arrival and dispatch keys come in parallel GPS and ZT sets with matching stems, such as
   * arrivalTimeGPS and arrivalTimeZT. A key added to one set has no counterpart in the other
   * unless it is added there too.
   */
  arrivalTimeGPS, thcDelayedArrivalGPS, thcDelayedDispatchAtPreviousOUGPS, previousOUToCurrentOUTravelTimeGPS,
  arrivalTimeZT, thcDelayedArrivalZT, thcDelayedDispatchAtPreviousOUZT, previousOUToCurrentOUTravelTimeZT,
  dispatchTimeGPS, thcDelayedDispatchGPS,
  dispatchTimeZT, thcDelayedDispatchZT,

  reason,
  subReason,
  alertId,
  /**
   * The unplannedFromTrip keys split weight and volume by Green, Red, Orange and Uncategorized,
   * then give totals and capacities.
   */
  unplannedFromTripId,
  unplannedFromTripScheduledDispatchTime,
  cnDispatchCutoffAtUnplanning,
  cnStatusAtUnplanning,
  unplannedFromTripCurrentHopOutgoingGreenWeight,
  unplannedFromTripCurrentHopOutgoingGreenVol,
  unplannedFromTripCurrentHopOutgoingRedWeight,
  unplannedFromTripCurrentHopOutgoingRedVol,
  unplannedFromTripCurrentHopOutgoingOrangeWeight,
  unplannedFromTripCurrentHopOutgoingOrangeVol,
  unplannedFromTripCurrentHopOutgoingUncategorizedWeight,
  unplannedFromTripCurrentHopOutgoingUncategorizedVol,
  unplannedFromTripCurrentHopTotalVolume,
  unplannedFromTripCurrentHopTotalWeight,
  unplannedFromTripWeightCapacity,
  unplannedFromTripVolumeCapacity,
  scheduledArrivalTime,
  scheduledDispatchTime,
  originalScheduledArrivalTime,
  originalScheduledDispatchTime,
  personNumber,
  personName,
  comments,
  rescheduledDeliveryDateTime,
  s3URL,
  fileName,
  uncleanPodRemarks,
  uncleanPodComments,
  dispatchCutoff,
  prqNumber,
  pickupPromisedDateTime,
  pickupLocationCutoff,
  firstCnId,
  firstCnCreationTime,
  lastCnId,
  lastCnCreationTime,
  bpId,
  prsId,
  lastCnUnloadingTime
}
