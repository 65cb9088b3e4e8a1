/*
 * Keys for per-client custom metadata settings such as pre-issued CNotes, MIS report sending,
 * shipment code and pickup scan options.
 */
package com.dortavik.zoom.common.enums;

public enum ClientCustomFieldsMetadataIdentifier {
  PRE_ISSUE_CNOTES,
  SHOULD_AUTO_SEND_MIS_REPORT,
  IS_SHIPMENT_CODE_MANDATORY,
  IS_PICKUP_ADHERENCE_REGRESSION_REQUIRED,
  PICKUP_SCAN_TYPE,
  TRANSPORT_ANNEXURE_REQUIRED,

  // prohibiting further use
  @Deprecated IS_BARCODE_SCAN_MANDATORY_FOR_PICKUP,
  @Deprecated IS_PRINT_BARCODE_ENABLED_FOR_PICKUP,
  @Deprecated IS_SCAN_AND_PRINT_BARCODE_ENABLED_FOR_PICKUP
}
