/*
 * Plain, non-persistent holder for a flattened view of a holiday delivery request. The all-args
 * constructor takes the fields in declaration order, so reordering them changes its signature.
 */
package com.dortavik.zoom.common.model;

import java.math.BigInteger;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class HolidayDeliveryRequestLite {

  private String cnote;
  private BigInteger currentExternalCpd;
  private BigInteger internalCpd;
  private BigInteger requestedCpd;
  private String mobileNumber;
  private Long requestBy;
  private String requestUserName;
  private BigInteger requestedDate;
}
