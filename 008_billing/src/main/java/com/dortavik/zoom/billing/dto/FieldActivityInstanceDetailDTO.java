/*
 * Carries one field activity's address, location and activity types, receipt link and amounts, and
 * sorts by value. Lombok generates accessors, equals, hashCode, a builder and both constructors.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.zoom.billing.enums.ZoomVehicleActivityType;
import com.dortavik.zoom.billing.enums.ZoomVehicleLocationType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Comparator;
import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class FieldActivityInstanceDetailDTO implements Serializable, Comparable<FieldActivityInstanceDetailDTO> {

  /**
   * Orders by chargeForCN, then totalReceiptAmount, addressDetail and receiptURL, each in natural
   * order. A null in any of these four fields throws NullPointerException once comparison reaches
   * it. The two enum fields are not compared.
   */
  private static final Comparator<FieldActivityInstanceDetailDTO> comparator = Comparator
      .comparing(FieldActivityInstanceDetailDTO::getChargeForCN)
      .thenComparing(FieldActivityInstanceDetailDTO::getTotalReceiptAmount)
      .thenComparing(FieldActivityInstanceDetailDTO::getAddressDetail)
      .thenComparing(FieldActivityInstanceDetailDTO::getReceiptURL);

  private String addressDetail;
  private ZoomVehicleLocationType zoomVehicleLocationType;
  private ZoomVehicleActivityType zoomVehicleActivityType;
  private String receiptURL;
  private BigDecimal chargeForCN;
  private BigDecimal totalReceiptAmount;

  @Override
  public int compareTo(FieldActivityInstanceDetailDTO that) {
    // Objects.compare returns 0 at once when both references are the same object. Otherwise it
    // delegates to the shared comparator.
    return Objects.compare(this, that, comparator);
  }
}
