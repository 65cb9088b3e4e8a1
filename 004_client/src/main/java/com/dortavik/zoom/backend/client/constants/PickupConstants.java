/*
 * Holds pickup defaults and %s templates for HTML pickup messages; the private constructor always
 * throws, so only the static fields are reachable.
 */
package com.dortavik.zoom.backend.client.constants;

public final class PickupConstants {
  private PickupConstants() {
    throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
  }

  public static final Double DEFAULT_PICKUP_WEIGHT_LIMIT = 1500.0;

  public static final Integer DEFAULT_TIME_RANGE_FOR_PICKUP_TIME_SLOT = 6;

  public static final String ADDRESS_LAT_LONG_ENTITY_TYPE_PICKUP = "PICKUP";

  /**
   * Nine %s slots, filled in order; date and time take two adjacent slots, and the last slot takes
   * the shipment lines.
   */
  public static final String PRQ_HEADER = "Dear %s,"
          + "<br><br> %s has raised the following pickup:"
          + "<br><br> PRQ ID: %s "
          + "<br>Pickup Date and Time: %s %s "
          + "<br>Pickup Address: %s "
          + "<br>Seller Details: POC Name: %s "
          + " | Contact: %s "
          + "<br><br>Shipment Details:%s";

  /**
   * Six slots; each bullet line sits under the header's shipment details.
   */
  public static final String PRQ_SHIPMENT = "<br>&emsp;•Shipment No. %s "
          + " | Delivery Center: %s "
          + " | Delivery PIN: %s"
          + " | PO/Shipment ID: %s"
          + " | Appointment Date and Time: %s %s";

  /**
   * Four slots, indented one level deeper than a shipment line.
   */
  public static final String PRQ_PACKAGE = "<br>&emsp;&emsp;◦Stock Category: %s"
          + " | Packages: %s"
          + " | Units: %s"
          + " | Weight: %s";

  /**
   * Five slots; the client takes two, the second shown in parentheses.
   */
  public static final String CONSIGNMENT_REMOVAL_FROM_PICKUP_ALERT = "Following consignments were removed from pickup %s"
          + " for client %s(%s) , pickup completed on %s. "
          + "<br><br>consignment list: %s";

  public static final String MERGED_PRQ_REMARK = "There is already an active pickup request %s for %s. Please handover these shipments to the same Pickup Captain %s %s";
}
