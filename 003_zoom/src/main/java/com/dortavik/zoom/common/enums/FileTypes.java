/*
 * Enumerates the kinds of uploaded documents, grouped as proof-of-delivery, vehicle and TAN types,
 * and exposes fixed subsets and one mapping that other code checks to decide which types apply to
 * CN tracking, FN document creation, FN dispatch, delivery marking and bike RC upload.
 */
package com.dortavik.zoom.common.enums;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMultimap;

import java.util.Arrays;
import java.util.List;

public enum FileTypes {
  // ----- PoD Type -----//
  POD, POD_COMPRESS, FN, POD_BACK, DACC, POD_DAMAGE_BOX_IMAGE, ID_PROOF,
  PAYMENT_DETAILS, BANK_TRANSFER, CARGO_NET, COD_DOD, DELIVERY_CHALLAN, INVOICE,
  CNOTE_PRINT, BARCODE_PRINT, INSURANCE_POLICY_PRINT, DEPOSIT_SLIP, EPOD, CHEQUE, BANK_DEPOSIT_SLIP,
  // ----- Vehicle ------ //
  RC, VEHICLE_IMAGES, BIKE_RC_FRONT, BIKE_RC_BACK, VAS_RECEIPT, VAS_EMAIL_EVIDENCE,
  // ----- TAN --------//
  TAN_CERTIFICATE, SHORT_PAYMENT_TAN_CERTIFICATE;

  public static final ImmutableList<FileTypes> getFileTypesListForCnTracking =
      ImmutableList.of(COD_DOD, POD, POD_BACK, DACC, ID_PROOF);

  public static final ImmutableList<FileTypes> fileEligibleForFnDocumentCreationList =
      ImmutableList.of(POD, COD_DOD, DACC);

  public static final List<FileTypes> getfileTypesForFnDispatch = Arrays.asList(
      FileTypes.POD,
      FileTypes.DACC,
      FileTypes.FN
  );

  public static final ImmutableList<FileTypes> uploadVoluntaryFileWhileMarkingCnDeliveredList =
      ImmutableList.of(POD_BACK, ID_PROOF);

  /**
   * Maps an FN source type to the document types allowed with it, in insertion order; get(DACC)
   * yields POD, DACC and FN, while a key with no entries, such as ID_PROOF, yields an empty
   * collection rather than null.
   */
  public static final ImmutableMultimap<FileTypes, FileTypes> fnFileTypeToAllowedDocumentTypesMap
      = new ImmutableMultimap.Builder<FileTypes, FileTypes>()
      .put(POD, POD)
      .put(POD, FN)
      .put(COD_DOD, COD_DOD)
      .put(COD_DOD, FN)
      .put(DACC, POD)
      .put(DACC, DACC)
      .put(DACC, FN)
      .build();

  public static final ImmutableList<FileTypes> bikeRcFileTypeList =
      ImmutableList.of(BIKE_RC_FRONT, BIKE_RC_BACK);
}
