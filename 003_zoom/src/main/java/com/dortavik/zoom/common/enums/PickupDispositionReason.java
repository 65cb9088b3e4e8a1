/*
 * Call dispositions for a pickup, each with a label; a label-to-constant map built once at class
 * load serves reverse lookup.
 */
package com.dortavik.zoom.common.enums;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public enum PickupDispositionReason {
  PICKUP_CONFIRMED("Pickup confirmed"),
  PICKUP_CANCELLED("Pickup cancelled"),
  PICKUP_CREATED_BY_MISTAKE("Pickup created by mistake"),
  CALL_DID_NOT_CONNECT("Call did not connect - retry"),
  CALL_CONNECTED_RETRY_LATER("Call connected - retry later"),
  NO_ACTION("No action");

  private String label;
  /**
   * toMap throws on duplicate keys, so two constants sharing a label would make class
   * initialisation fail; labels must stay unique.
   */
  private static final Map<String, PickupDispositionReason> BY_LABEL = Collections.unmodifiableMap(
      Arrays.stream(values()).collect(Collectors.toMap(PickupDispositionReason::getLabel, Function.identity()))
  );

  /**
   * Exact, case-sensitive match; "pickup confirmed" or null both return null.
   */
  public static PickupDispositionReason valueOfLabel(String label) {
    return BY_LABEL.get(label);
  }

  public String getLabel() {
    return label;
  }

  PickupDispositionReason(String label) {
    this.label = label;
  }
}
