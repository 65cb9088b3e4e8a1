/*
 * Plain, non-persistent pair of a location id and a RouteViaLocation. It has only the two-argument
 * constructor, so it cannot be built without arguments, though setters can change both fields
 * later.
 */
package com.dortavik.zoom.common.model;

public class RVLDestinedToALocation {
  private Long locationId;
  private RouteViaLocation rvl;

  public Long getLocationId() {
    return locationId;
  }

  public RouteViaLocation getRvl() {
    return rvl;
  }

  public void setLocationId(Long locationId) {
    this.locationId = locationId;
  }

  public void setRvl(RouteViaLocation rvl) {
    this.rvl = rvl;
  }

  public RVLDestinedToALocation(Long locationId, RouteViaLocation rvl) {
    this.locationId = locationId;
    this.rvl = rvl;
  }
}
