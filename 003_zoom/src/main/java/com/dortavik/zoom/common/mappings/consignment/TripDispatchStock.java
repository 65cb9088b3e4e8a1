package com.dortavik.zoom.common.mappings.consignment;

import java.math.BigInteger;
import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class TripDispatchStock implements Comparable<TripDispatchStock> {
  private BigInteger id;

  private String cnote;

  private String status;

  private String serviceType;

  private String clientCode;

  private String clientName;

  private String consigneeName;

  private String consigneeAddress;

  private String consigneePhone;

  private String consigneeEmail;

  private BigInteger fromHubId;

  private String fromHub;

  private String fromHubName;

  private BigInteger fromBranchId;

  private String fromBranch;

  private String fromPin;

  private BigInteger toHubId;

  private String toHub;

  private String toHubName;

  private BigInteger toBranchId;

  private String toBranch;

  private String toPin;

  private Double weight;

  private Double chargedWeight;

  private Double volume;

  private Integer totalBoxes;

  private BigInteger dispatchTime;

  private BigInteger promisedDeliveryDateTime;

  private BigInteger currentLocationId;

  private String currentOUCode;

  private BigInteger nextOUId;

  private String nextOUCode;

  private String nextOUName;

  private Integer isFragile;

  private String reason;

  private String subReason;

  private String remarks;

  private String plannedTripType;

  private BigInteger plannedTripId;

  private Boolean appointmentRequired;

  private Boolean appointmentIdRequired;

  private BigInteger appointmentRecordId;

  private String appointmentId;

  private BigInteger appointmentTime;

  private String appointmentStatus;

  private Boolean isBlocked;

  @Override
  public int compareTo(TripDispatchStock consignment) {

    // isBlocked is a boxed Boolean and can be null.
    // We create temporary primitive boolean variables and initialize them to true, so that a
    // null value on either of the compared objects skips the blocked comparison
    boolean thisBlocked = true;
    boolean compareToBlocked = true;
    if (this.isBlocked != null && consignment.isBlocked != null) {
      thisBlocked = isBlocked;
      compareToBlocked = consignment.isBlocked;
    }

    // Blocked consignments are ordered before non-blocked ones
    if (!thisBlocked && compareToBlocked) {
      return 1;
    } else if (thisBlocked && !compareToBlocked) {
      return -1;
    }

    // If both consignments are blocked or both are not blocked then the priority will be given
    // based on dispatch times
    if (dispatchTime == null && consignment.dispatchTime == null) {
      // Both missing: continue with the promised delivery date time.
    } else if (dispatchTime == null) {
      // A missing dispatch time sorts ahead of any present one. When both are missing, the later
      // keys decide the order.
      return -1;
    } else if (consignment.dispatchTime == null) {
      return 1;
    }

    if (dispatchTime != null && !dispatchTime.equals(consignment.dispatchTime)) {
      // Arguments are swapped, so later dispatch times sort first: with this at 200 and the other
      // at 100, 100.compareTo(200) gives -1 and this comes first.
      return consignment.dispatchTime.compareTo(dispatchTime);
    }

    // If the dispatch time is same, order on promised delivery date time
    if (promisedDeliveryDateTime == null && consignment.promisedDeliveryDateTime == null) {
      // Both promised times are missing, so the ids decide the order.
    } else if (promisedDeliveryDateTime == null) {
      return -1;
    } else if (consignment.promisedDeliveryDateTime == null) {
      return 1;
    }

    if (promisedDeliveryDateTime != null
        && !promisedDeliveryDateTime.equals(consignment.promisedDeliveryDateTime)) {
      // Arguments are swapped as with dispatch time, so the later promised delivery comes first.
      return consignment.promisedDeliveryDateTime.compareTo(promisedDeliveryDateTime);
    }

    // If both dispatch time and promised delivery date time is same, the higher id needs to be
    // given preference
    return consignment.id.compareTo(id);
  }
}
