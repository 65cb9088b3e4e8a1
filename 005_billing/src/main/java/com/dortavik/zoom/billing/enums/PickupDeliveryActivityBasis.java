/*
 * Ties each pickup or delivery basis to the set of vehicle activity types it covers, so a caller
 * can test a type with getZoomVehicleActivityTypes().contains(...).
 */
package com.dortavik.zoom.billing.enums;

import com.google.common.collect.Sets;

import java.util.Set;

public enum PickupDeliveryActivityBasis {

  ONLY_PICKUP("Only Pickup", Sets.newHashSet(ZoomVehicleActivityType.PRS)),
  ONLY_DELIVERY("Only delivery", Sets.newHashSet(ZoomVehicleActivityType.DRS)),
  /**
   * Built from values(), so this set holds every ZoomVehicleActivityType constant, not only PRS
   * and DRS.
   */
  PICKUP_AND_DELIVERY("Pickup and Delivery", Sets.newHashSet(ZoomVehicleActivityType.values()));

  private final String label;
  private final Set<ZoomVehicleActivityType> zoomVehicleActivityTypes;

  PickupDeliveryActivityBasis(String label, Set<ZoomVehicleActivityType> zoomVehicleActivityTypes) {
    this.label = label;
    this.zoomVehicleActivityTypes = zoomVehicleActivityTypes;
  }

  public String getStr() {
    return this.label;
  }

  public Set<ZoomVehicleActivityType> getZoomVehicleActivityTypes() {
    return this.zoomVehicleActivityTypes;
  }
}
