package com.dortavik.zoom.backend.client.enums;

/**
 * Movement of a consignment in its tracking history (pickup, legs of transport, delivery).
 */
public enum ConsignmentMovementType {
  PICKUP,
  FEEDER,
  LINEHAUL,
  DELIVERY,
  UNDELIVERED,
  REATTEMPT,
  NATIONAL,
  REGIONAL,
  CLUSTER,
  SHUTTLE,
  TRIP
}
