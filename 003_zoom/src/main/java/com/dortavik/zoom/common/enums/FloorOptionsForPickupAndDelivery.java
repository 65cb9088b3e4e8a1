/*
 * Lists the floors selectable for pickup and delivery, each carrying its floor as a Long, from
 * GROUND at 0 up to TWENTIETH at 20.
 */
package com.dortavik.zoom.common.enums;

public enum FloorOptionsForPickupAndDelivery {
  GROUND(0L),
  FIRST(1L),
  SECOND(2L),
  THIRD(3L),
  FOURTH(4L),
  FIFTH(5L),
  SIXTH(6L),
  SEVENTH(7L),
  EIGHTH(8L),
  NINTH(9L),
  TENTH(10L),
  ELEVENTH(11L),
  TWELFTH(12L),
  THIRTEENTH(13L),
  FOURTEENTH(14L),
  FIFTEENTH(15L),
  SIXTEENTH(16L),
  SEVENTEENTH(17L),
  EIGHTEENTH(18L),
  NINETEENTH(19L),
  TWENTIETH(20L);


  /**
   * Always equals the constant's ordinal here, so any new constant must keep that order.
   */
  private final Long floorNumber;

  FloorOptionsForPickupAndDelivery(Long floorNumber) {
    this.floorNumber = floorNumber;
  }

  public Long getFloorNumber() {
    return floorNumber;
  }
}
