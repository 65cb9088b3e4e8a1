/*
 * Lists delivery types, each with a display label and a special flag, and precomputes lookup lists
 * in a static block. Lookups by label ignore case; an unknown label makes getFromDisplayName throw
 * ZoomException, while isSpecialDeliveryReason just returns false.
 */
package com.dortavik.zoom.common.enums;

import com.dortavik.zoom.util.commons.exception.ZoomException;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public enum DeliveryType {
  APPOINTMENT("Appointment delivery", true),
  MALL("Mall delivery-Missed mall cutoff time", true),
  CANTEEN("Canteen delivery", true),
  NORMAL("Normal delivery", false),
  PLANT ("Plant delivery", true);

  public static final List<DeliveryType> deliveryTypeList;
  public static final List<String> SPECIAL_DELIVERY_REASON_LIST;
  public static final List<String> NOT_APPOINTMENT;

  static {
    // The static block runs after all constants are built, so values() is complete here.
    deliveryTypeList = Arrays.asList(DeliveryType.values());

    // Holds the labels of the four special types, every type except NORMAL.
    SPECIAL_DELIVERY_REASON_LIST =
        Arrays.stream(DeliveryType.values())
            .filter(DeliveryType::isSpecial)
            .map(DeliveryType::getDisplayName)
            .collect(Collectors.toList());

    // String.valueOf gives each constant's name, so this holds MALL, CANTEEN, NORMAL and PLANT,
    // not their labels.
    NOT_APPOINTMENT =
        Arrays.stream(DeliveryType.values())
            .filter(x -> x != APPOINTMENT)
            .map(String::valueOf)
            .collect(Collectors.toList());
  }

  private String displayName;
  private boolean isSpecial;

  DeliveryType(String displayName, boolean isSpecial) {
    this.displayName = displayName;
    this.isSpecial = isSpecial;
  }

  /**
   * A null label matches nothing and so ends in the exception.
   */
  public static DeliveryType getFromDisplayName(String displayName) {
    return deliveryTypeList.stream()
        .filter(dt -> dt.getDisplayName().equalsIgnoreCase(displayName))
        .findFirst()
        .orElseThrow(
            () -> new ZoomException("Invalid reason for creating consignment appointment"));
  }

  public static boolean isSpecialDeliveryReason(String reason) {
    return SPECIAL_DELIVERY_REASON_LIST.stream()
        .anyMatch(rsn -> rsn.equalsIgnoreCase(reason));
  }

  public String getDisplayName() {
    return displayName;
  }

  public boolean isSpecial() {
    return isSpecial;
  }
}
