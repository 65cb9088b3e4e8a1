package com.dortavik.zoom.common.enums;

/**
 * Ordinal order is PINCODE, OU, CLUSTER, and inserting a constant shifts the ordinals after it.
 */
public enum AreaGranularityForRetailPickupBpAssignment {
  PINCODE,
  // OU's concerned FO
  OU,
  // For cluster we need to aggregate pincodes/OUs to corresponding cluster in which RMs operate
  // (all the pickups cannot be of same type, i.e. they should be of one cNoteType or airport
  // pickups or non-airport pickups)
  CLUSTER
}
