/*
 * Holds one action taken on an alert: escalation level, snooze and trip details, an optional
 * rescheduled delivery time, a contact person and a document name and link. Lombok supplies
 * accessors, a builder and both constructors. Sorting a list of actions puts the oldest first, and
 * a HashSet keeps at most one action per createdAt value.
 */
package com.dortavik.zoom.common.model.mongo;

import com.dortavik.zoom.common.enums.CPBCategory;
import com.dortavik.zoom.common.enums.ConsignmentStatus;
import com.dortavik.zoom.common.enums.SnoozeCategory;
import com.dortavik.zoom.common.enums.ZoomTripType;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.joda.time.DateTime;

@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class AlertAction implements Comparable<AlertAction>{
  private int escalationLevel;
  private String reason;
  private String situation;
  private String remarks;
  private SnoozeCategory snoozeCategory;
  private ZoomTripType tripType;
  private Long tripId;
  private CPBCategory cpbCategory;
  private ConsignmentStatus consignmentStatus;
  private int wasAutoPlanned;
  private Boolean vehicleFull;
  private DateTime createdAt;
  private Long createdById; //ZOOM user Creating the Alert
  private Boolean close;
  /**
   * Only the no-args constructor starts this at true; the Lombok builder ignores the initializer
   * and leaves it null unless set.
   */
  private Boolean isDisplayed = true;
  private DateTime rescheduledDeliveryDateTime;
  private String personName;
  private String personNumber;
  private String actionBy;
  private String documentUrlAttachedFromCE;
  private String documentNameFromCE;

  // Actions are ordered, compared and hashed by their creation time only.
  @Override
  public int compareTo(AlertAction o) {
    // Returns -1 when this action is earlier, 0 when DateTime.equals holds (same instant and
    // chronology), else 1; this.createdAt must be non-null or the call throws.
    return createdAt.isBefore(o.getCreatedAt()) ? -1 : (createdAt.equals(o.createdAt)) ? 0 : 1;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof AlertAction) {
      AlertAction e = (AlertAction) o;
      return compareTo(e) == 0;
    }
    return false;
  }

  @Override
  public int hashCode() {
    return this.createdAt.hashCode();
  }
}
