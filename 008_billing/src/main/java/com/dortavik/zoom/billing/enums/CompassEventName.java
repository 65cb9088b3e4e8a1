/*
 * Six event names covering lane and contract retagging, diesel contract activation, consignment
 * snapshots and VAS exclusion create and delete.
 */
package com.dortavik.zoom.billing.enums;

public enum CompassEventName {

  ZOOM_LANE_RETAG,
  ZOOM_CONTRACT_ACTIVATION_DIESEL,
  ZOOM_CONSIGNMENT_SNAPSHOT_CREATION,
  ZOOM_VAS_EXCLUSION_CREATION,
  ZOOM_VAS_EXCLUSION_DELETION,
  ZOOM_CONTRACT_RETAG,

}
