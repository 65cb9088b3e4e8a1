/*
 * Holds the fields of a search request, extending the base with booking time, GPS points,
 * pincodes, service category, weight, payment and box details. Lombok adds getters, setters and a
 * no-argument constructor. Its generated toString lists only this class's own fields, not the
 * inherited client code and cnote.
 */
package com.dortavik.zoom.backend.client.dto.request.ondc;

import com.dortavik.zoom.backend.client.dto.request.VolumeDetailsDto;
import com.dortavik.zoom.backend.client.dto.response.PaymentDetailsDto;
import com.dortavik.zoom.backend.client.enums.ServiceCategory;
import com.dortavik.zoom.backend.client.enums.ZoomDeliveryType;
import com.dortavik.zoom.billing.enums.CnoteType;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import java.util.List;

@ToString
@NoArgsConstructor
@Getter
@Setter
public class MesplSearchRequestDto extends MesplRequestDto {

  Long bookingDateTime;
  CnoteType cnoteType;
  String consignorGps;
  String consigneeGps;

  // From pincode
  String fromPinCode;

  /**
   * Spelled toPinCode here, so its accessor is getToPinCode, while ConsignmentLiteDto uses
   * toPincode.
   */
  String toPinCode;
  ServiceCategory serviceCategory;

  Double weight;

  /**
   * The uppercase DTO suffix makes the Lombok accessors getPaymentDetailsDTO and
   * setPaymentDetailsDTO.
   */
  PaymentDetailsDto paymentDetailsDTO;
  ZoomDeliveryType deliverType;
  Integer originalNoOfBoxes;
  Integer totalBoxes;
  List<VolumeDetailsDto> volumeDetails;
  Long retailBillToAddressId;
  Boolean isDortavikAir;

  public MesplSearchRequestDto(Long bookingDateTime,
      CnoteType cnoteType,
      String consignorGps,
      String consigneeGps,
      String fromPinCode,
      String toPinCode,
      ServiceCategory serviceCategory,
      Double weight,
      PaymentDetailsDto paymentDetailsDTO,
      ZoomDeliveryType deliverType,
      Integer originalNoOfBoxes,
      Integer totalBoxes,
      List<VolumeDetailsDto> volumeDetails,
      Long retailBillToAddressId,
      Boolean isDortavikAir
  ) {
    // Only the no-argument base constructor runs, so the inherited ClientCode and cnote stay null
    // until they are set through their setters afterwards.
    super();
    this.bookingDateTime = bookingDateTime;
    this.cnoteType = cnoteType;
    this.consignorGps = consignorGps;
    this.consigneeGps = consigneeGps;
    this.fromPinCode = fromPinCode;
    this.toPinCode = toPinCode;
    this.serviceCategory = serviceCategory;
    this.weight = weight;
    this.paymentDetailsDTO = paymentDetailsDTO;
    this.deliverType = deliverType;
    this.originalNoOfBoxes = originalNoOfBoxes;
    this.totalBoxes = totalBoxes;
    this.volumeDetails = volumeDetails;
    this.retailBillToAddressId = retailBillToAddressId;
    this.isDortavikAir = isDortavikAir;
  }
}
