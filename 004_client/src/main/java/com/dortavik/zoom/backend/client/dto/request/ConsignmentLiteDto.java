/*
 * Carries a reduced set of consignment fields, passed as input to the retail pricing and billing
 * calls. The fields are package-private, with no accessors or constructors declared, so only code
 * in the same package can read or set them directly.
 */
package com.dortavik.zoom.backend.client.dto.request;

import com.dortavik.zoom.backend.client.dto.response.PaymentDetailsDto;
import com.dortavik.zoom.backend.client.dto.response.ZoomInvoiceDto;
import com.dortavik.zoom.backend.client.enums.ClientCode;
import com.dortavik.zoom.backend.client.enums.ServiceCategory;
import com.dortavik.zoom.backend.client.enums.ZoomDeliveryType;
import com.dortavik.zoom.billing.enums.CnoteType;

import java.util.List;

public class ConsignmentLiteDto {

  Long bookingDateTime;
  ClientCode ClientCode;
  String cnote;
  CnoteType cnoteType;
  String consignorGps;
  String consigneeGps;

  // From pincode
  String fromPinCode;

  String toPincode;
  ServiceCategory serviceCategory;

  /**
   * Weight and box counts are strings here, while MesplSearchRequestDto holds them as Double and
   * Integer, so copying between the two needs parsing.
   */
  String weight;

  PaymentDetailsDto paymentDetailsDto;
  ZoomDeliveryType deliverType;
  List<ZoomInvoiceDto> invoices;
  String originalNoOfBoxes;
  String totalBoxes;
  List<VolumeDetailsDto> volumeDetails;
  Long retailBillToAddressId;
  Boolean isDortavikAir;
}
