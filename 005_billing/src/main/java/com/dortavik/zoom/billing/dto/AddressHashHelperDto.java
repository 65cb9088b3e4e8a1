package com.dortavik.zoom.billing.dto;

import lombok.Data;

/**
 * Holds an address hash together with its invoice group, used to group records by address.
 */

@Data
public class AddressHashHelperDto {

  private String addressHash;
  private String invoiceGroup;
  /**
   * Starts as true in every new instance, so callers must set it to false explicitly.
   */
  private boolean fetchAddressIfNotFound = true;
}
