/*
 * Flat data holder that gathers, for each consignment, its run id, client and consignee details,
 * pin codes, timestamps, box counts, weight, payment data and codDod amounts into one object. The
 * 40-argument constructor fills every field in one positional call except the two list fields,
 * which are left for their setters. Lombok adds per-field accessors, a no-argument constructor and
 * a toString that covers every field.
 */
package com.dortavik.zoom.common.model;

import java.math.BigInteger;
import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@NoArgsConstructor
@ToString
public class DRSDPAppLite {

  /**
   * Ids and time values are BigInteger here, so a caller holding Long values must convert them
   * before calling the constructor.
   */
  @Getter
  @Setter
  private BigInteger drsId;
  @Getter
  @Setter
  private String location;
  @Getter
  @Setter
  private String consigneeAddress;
  @Getter
  @Setter
  private String clientCode;
  @Getter
  @Setter
  private String userName;
  @Getter
  @Setter
  private String userPhone;
  @Getter
  @Setter
  private String clientName;
  @Getter
  @Setter
  private BigInteger clientId;
  @Getter
  @Setter
  private Integer totalBoxesForClient;
  @Getter
  @Setter
  private String pinCode;
  @Getter
  @Setter
  private BigInteger fromTime;
  @Getter
  @Setter
  private BigInteger toTime;
  @Getter
  @Setter
  private BigInteger consignmentLastUpdatedTime;
  @Getter
  @Setter
  private BigInteger dispatchTime;
  @Getter
  @Setter
  private BigInteger organizationId;
  @Getter
  @Setter
  private String consignmentStatus;
  @Getter
  @Setter
  private String barcodeType;
  /**
   * The constructor does not set this field, so it stays null until a caller uses the setter.
   */
  @Getter
  @Setter
  private List<String> barcodes;
  @Getter
  @Setter
  private String fromPinCode;
  @Getter
  @Setter
  private String toPinCode;
  @Getter
  @Setter
  private BigInteger consignmentId;
  @Getter
  @Setter
  private String cnote;
  @Getter
  @Setter
  private Integer totalBoxesForConsignment;
  @Getter
  @Setter
  private Double weight;
  @Getter
  @Setter
  private String cnoteType;
  @Getter
  @Setter
  private String paymentMode;
  @Getter
  @Setter
  private String paymentStatus;
  @Getter
  @Setter
  private BigInteger onlineTransactionRecordId;
  @Getter
  @Setter
  private String tan;
  @Getter
  @Setter
  private Double amountPayable;
  @Getter
  @Setter
  private Double subTotal;
  @Getter
  @Setter
  private Boolean onlineCodDod;
  /**
   * Like barcodes, this list is left null by the constructor and is filled only through its
   * setter.
   */
  @Getter
  @Setter
  private List<BarcodeDEPSType> barcodeDEPSTypeList;
  @Getter
  @Setter
  private Double codDodAmount;
  @Getter
  @Setter
  private String codDodPaymentType;
  @Getter
  @Setter
  private String inFavourOf;
  @Getter
  @Setter
  private BigInteger appointmentTime;
  @Getter
  @Setter
  private BigInteger reachedAtTime;
  @Getter
  @Setter
  private BigInteger consigneeClientAddressId;
  /**
   * Because the field is a Boolean wrapper, Lombok names the accessors getIsDacc and setIsDacc,
   * and the value may be null.
   */
  @Getter
  @Setter
  private Boolean isDacc;
  @Getter
  @Setter
  private Boolean deliveryWithoutDocsAllowed;
  /**
   * The value is held as a String, not a Boolean, and copied as given, so callers compare text
   * rather than test a flag.
   */
  @Getter
  @Setter
  private String isEpodApplicable;

  /**
   * Arguments follow the field order with barcodes and barcodeDEPSTypeList left out. Several
   * neighbours share a type, such as the String pin codes or the BigInteger times, so swapped
   * arguments still compile without warning.
   */
  public DRSDPAppLite(BigInteger drsId, String location, String consigneeAddress, String clientCode,
      String userName, String userPhone, String clientName, BigInteger clientId,
      Integer totalBoxesForClient, String pinCode, BigInteger fromTime, BigInteger toTime,
      BigInteger consignmentLastUpdatedTime, BigInteger dispatchTime, BigInteger organizationId,
      String consignmentStatus, String barcodeType,String fromPinCode,
      String toPinCode,BigInteger consignmentId, String cnote, Integer totalBoxesForConsignment,
      Double weight, String cnoteType, String paymentMode,String paymentStatus,
      BigInteger onlineTransactionRecordId, String tan, Double amountPayable, Double subTotal, Boolean onlineCodDod, Double codDodAmount,
      String codDodPaymentType , String infavourOf, BigInteger appointmentTime,
      BigInteger reachedAtTime, BigInteger consigneeClientAddressId, Boolean isDacc,
      Boolean deliveryWithoutDocsAllowed,
      String isEpodApplicable) {

    // Every argument except onlineCodDod is copied as given, so null arguments pass straight
    // through to the fields.
    this.drsId = drsId;
    this.location = location;
    this.consigneeAddress = consigneeAddress;
    this.clientCode = clientCode;
    this.userName = userName;
    this.userPhone = userPhone;
    this.clientName = clientName;
    this.clientId = clientId;
    this.totalBoxesForClient = totalBoxesForClient;
    this.pinCode = pinCode;
    this.fromTime = fromTime;
    this.toTime = toTime;
    this.consignmentLastUpdatedTime = consignmentLastUpdatedTime;
    this.dispatchTime = dispatchTime;
    this.organizationId = organizationId;
    this.consignmentStatus = consignmentStatus;
    this.barcodeType = barcodeType;
    this.fromPinCode = fromPinCode;
    this.toPinCode = toPinCode;
    this.consignmentId = consignmentId;
    this.cnote = cnote;
    this.totalBoxesForConsignment = totalBoxesForConsignment;
    this.weight = weight;
    this.cnoteType = cnoteType;
    this.paymentMode = paymentMode;
    this.paymentStatus = paymentStatus;
    this.onlineTransactionRecordId = onlineTransactionRecordId;
    this.tan = tan;
    this.amountPayable = amountPayable;
    this.subTotal = subTotal;
    this.codDodAmount = codDodAmount;
    this.codDodPaymentType = codDodPaymentType;
    this.inFavourOf = infavourOf;
    this.appointmentTime = appointmentTime;
    this.reachedAtTime = reachedAtTime;
    this.consigneeClientAddressId = consigneeClientAddressId;
    // Further down, onlineCodDod becomes Boolean.FALSE for both a null and a false argument, and
    // Boolean.TRUE only for true, so right after this constructor it is never null.
    this.isDacc = isDacc;
    // a missing flag counts as false
    this.onlineCodDod =
        ((onlineCodDod != null) && onlineCodDod) ? Boolean.valueOf(true) : Boolean.valueOf(false);
    // Unlike onlineCodDod, this field and isDacc keep a null argument as null.
    this.deliveryWithoutDocsAllowed = deliveryWithoutDocsAllowed;
    this.isEpodApplicable = isEpodApplicable;
  }

}
