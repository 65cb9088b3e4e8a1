/*
 * Holds one delivery run sheet record as plain fields, with Lombok's @Data generating getters,
 * setters, equals, hashCode and toString. There are three constructors: an empty one, a Lombok one
 * taking all 35 fields in declaration order, and a hand-written 30-argument one that leaves the
 * two user lists, dockNo, toliId and toliName null, so those can then be set only through setters.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.dto.UserBasicDTO;

import java.math.BigInteger;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class DeliveryRunSheetLiteV2 {
  /**
   * Ids and times are BigInteger and counts are boxed Integer, so any of them may be null, and
   * unboxing a null count into an int throws NullPointerException.
   */
  private BigInteger  id;
  private BigInteger  partnerDetailsId;
  private String      partnerType;
  private BigInteger  partnerId;
  private String      allCnotes;
  private String      transportationPartnerName;
  private BigInteger  scheduledDispatchTime;
  private BigInteger  dispatchTime;
  private BigInteger  locationId;
  private String      vehicleType;
  private String      vehicleNumber;
  private BigInteger  userId;
  private String      userName;
  private String      userPhone;
  private Integer     plannedCNCount;
  private Integer     loadedCNCount;
  private Integer     deliveredCNCount;
  private Integer     undeliveredCNCount;
  private Integer     outForDeliveryCNCount;
  private Integer     podPendingCNCount;
  private Integer     totalCNCount;
  private Double      totalWeight;
  private Double      totalVolume;
  private Integer     totalBoxes;
  private String      status;
  private Double      value;
  /**
   * These lists are set only by setters or the 35-argument constructor; the 30-argument one leaves
   * them null rather than empty.
   */
  private List<UserBasicDTO> paUsers;
  private List<UserBasicDTO> oaUsers;
  private String dockNo;
  private BigInteger toliId;
  private String toliName;
  private Boolean collectPayment;
  private String  topayCnotes;
  private Boolean codDodPayment;
  private String  codDodCnotes;

  /**
   * Arguments are positional and many share a type, so swapping partnerId and locationId still
   * compiles but stores wrong values. After value, this order no longer follows field order,
   * because collectPayment comes next.
   */
  public DeliveryRunSheetLiteV2(BigInteger id, BigInteger partnerDetailsId, String partnerType,
                                BigInteger partnerId, String allCnotes, String transportationPartnerName,
                                BigInteger scheduledDispatchTime, BigInteger dispatchTime, BigInteger locationId,
                                String vehicleType, String vehicleNumber, BigInteger userId, String userName,
                                String userPhone, Integer plannedCNCount, Integer loadedCNCount,
                                Integer deliveredCNCount, Integer undeliveredCNCount, Integer outForDeliveryCNCount,
                                Integer podPendingCNCount, Integer totalCNCount, Double totalWeight,
                                Double totalVolume, Integer totalBoxes, String status, Double value, Boolean collectPayment,String topayCnotes, Boolean codDodPayment, String codDodCnotes) {
    this.id = id;
    this.partnerDetailsId = partnerDetailsId;
    this.partnerType = partnerType;
    this.partnerId = partnerId;
    this.allCnotes = allCnotes;
    this.transportationPartnerName = transportationPartnerName;
    this.scheduledDispatchTime = scheduledDispatchTime;
    this.dispatchTime = dispatchTime;
    this.locationId = locationId;
    this.vehicleType = vehicleType;
    this.vehicleNumber = vehicleNumber;
    this.userId = userId;
    this.userName = userName;
    this.userPhone = userPhone;
    this.plannedCNCount = plannedCNCount;
    this.loadedCNCount = loadedCNCount;
    this.deliveredCNCount = deliveredCNCount;
    this.undeliveredCNCount = undeliveredCNCount;
    this.outForDeliveryCNCount = outForDeliveryCNCount;
    this.podPendingCNCount = podPendingCNCount;
    this.totalCNCount = totalCNCount;
    this.totalWeight = totalWeight;
    this.totalVolume = totalVolume;
    this.totalBoxes = totalBoxes;
    this.status = status;
    this.value = value;
    // The four payment fields are assigned right after value, and the five fields declared between
    // them stay unset.
    this.collectPayment = collectPayment;
    this.topayCnotes = topayCnotes;
    this.codDodPayment = codDodPayment;
    this.codDodCnotes = codDodCnotes;
  }
}
