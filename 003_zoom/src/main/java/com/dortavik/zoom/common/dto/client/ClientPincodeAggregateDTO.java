/*
 * Lombok-generated mutable carrier for per-client, per-pincode aggregates: min/max bounds held as
 * strings, plus a count.
 */
package com.dortavik.zoom.common.dto.client;

import java.math.BigInteger;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class ClientPincodeAggregateDTO {

  /**
   * BigInteger allows ids beyond the range of long.
   */
  private BigInteger clientId;
  private BigInteger pincodeId;
  /**
   * Held as text, so nothing here parses or compares them numerically.
   */
  private String minWeight;
  private String maxWeight;
  private String minChargedWeightPerWeight;
  private String maxChargedWeightPerWeight;
  private String minInvoicePerWeight;
  private String maxInvoicePerWeight;
  private BigInteger count;

}
