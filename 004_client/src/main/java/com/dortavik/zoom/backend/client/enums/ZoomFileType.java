package com.dortavik.zoom.backend.client.enums;

/**
 * Types of the files the backend keeps for a consignment (proofs of delivery, prints, vehicle and TAN documents); sent by name. Same constants as the backend's file types.
 */
public enum ZoomFileType {
  POD, POD_COMPRESS, FN, POD_BACK, DACC, POD_DAMAGE_BOX_IMAGE, ID_PROOF,
  PAYMENT_DETAILS, BANK_TRANSFER, CARGO_NET, COD_DOD, DELIVERY_CHALLAN, INVOICE,
  CNOTE_PRINT, BARCODE_PRINT, INSURANCE_POLICY_PRINT, DEPOSIT_SLIP, EPOD, CHEQUE, BANK_DEPOSIT_SLIP,
  RC, VEHICLE_IMAGES, BIKE_RC_FRONT, BIKE_RC_BACK, VAS_RECEIPT, VAS_EMAIL_EVIDENCE,
  TAN_CERTIFICATE, SHORT_PAYMENT_TAN_CERTIFICATE
}
