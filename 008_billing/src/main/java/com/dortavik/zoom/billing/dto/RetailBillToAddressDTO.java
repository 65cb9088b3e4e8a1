/*
 * Value holder for a retail bill-to client name, address text and pincode, linked to a booking id,
 * whose equality depends on the address fields alone.
 */
package com.dortavik.zoom.billing.dto;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Builder
@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class RetailBillToAddressDTO {
  private Long cnBookId;
  private String retailBillToClientName;
  private String retailBillToAddressString;
  private String retailBillToPincode;

  /**
   * Two instances are equal when name, address string and pincode all match, even if cnBookId
   * differs, so a HashSet holding the DTOs for bookings 101 and 102 with the same address keeps
   * one entry; null fields match each other through Objects.equals.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof RetailBillToAddressDTO)) {
      return false;
    }
    RetailBillToAddressDTO that = (RetailBillToAddressDTO) o;
    return Objects.equals(getRetailBillToClientName(), that.getRetailBillToClientName()) &&
        Objects.equals(getRetailBillToAddressString(), that.getRetailBillToAddressString()) &&
        Objects.equals(getRetailBillToPincode(), that.getRetailBillToPincode());
  }

  /**
   * Hashes exactly the three fields equals compares, so equal DTOs always hash alike; cnBookId
   * must stay out of both methods or go into both.
   */
  @Override
  public int hashCode() {
    return Objects.hash(getRetailBillToClientName(), getRetailBillToAddressString(), getRetailBillToPincode());
  }
}
