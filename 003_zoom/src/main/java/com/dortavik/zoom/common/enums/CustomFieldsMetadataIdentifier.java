/*
 * Names the kinds of custom-field metadata, with two prebuilt immutable groups for the VAS
 * identifiers.
 */
package com.dortavik.zoom.common.enums;

import com.google.common.collect.ImmutableList;

import java.util.List;

public enum CustomFieldsMetadataIdentifier {
  AMAZON,
  FLIPKART,
  CN_CREATE_UPDATE_API,
  CLIENT_INTEGRATION_IDENTIFIER,
  SAVE_N_CONTINUE,
  TOGGLE_VAS,
  LIABILITY,
  ADDRESS_VAS,
  DIMENSION_ROUND_UP_EXEMPTION,
  AIR_CONSIGNMENT_IDENTIFIER,

  /**
   * Marked deprecated, so the compiler warns where it is still referenced; it is in neither group
   * below.
   */
  @Deprecated
  IS_PRINT_BARCODE_ENABLED_FOR_PICKUP;

  public static final List<CustomFieldsMetadataIdentifier> VAS_IDENTIFIERS_LIST =
      ImmutableList.of(TOGGLE_VAS, ADDRESS_VAS);
  public static final List<CustomFieldsMetadataIdentifier>
      ADDRESS_VAS_CUSTOM_FIELDS_METADATA_IDENTIFIERS = ImmutableList.of(ADDRESS_VAS);
}
