/*
 * Kinds of entity a location reference can point to: a pincode or a cluster.
 */
package com.dortavik.zoom.common.enums;

public enum LocationEntityType {
  PINCODE, CLUSTER
}
