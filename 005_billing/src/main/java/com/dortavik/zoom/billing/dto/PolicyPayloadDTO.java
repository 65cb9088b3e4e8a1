/*
 * A BaseMessage payload that wraps a ConsignmentDTO or a RetailConsignmentDTO and exposes shared
 * fields from whichever is set. The derived getters try consignmentDTO first and fall back to
 * retailConsignmentDTO. They return null when neither supplies a value.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.invoicing.events.payload.BaseMessage;
import com.dortavik.zoom.billing.enums.ZoomEventName;

import java.math.BigDecimal;
import java.util.Optional;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@Builder
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class PolicyPayloadDTO extends BaseMessage {

  private ConsignmentDTO consignmentDTO;

  private RetailConsignmentDTO retailConsignmentDTO;

  /**
   * In this ternary form, a non-null consignmentDTO wins even when its event name is null. The
   * retail DTO is read only when consignmentDTO itself is null.
   */
  public ZoomEventName getEventName() {
    return consignmentDTO != null ? consignmentDTO.getEventName()
        : retailConsignmentDTO != null ? retailConsignmentDTO.getEventName() : null;
  }

  public String getCnote() {
    return consignmentDTO != null ? consignmentDTO.getCnote()
        : retailConsignmentDTO != null ? retailConsignmentDTO.getCnote() : null;
  }

  public BigDecimal getCustomerInvoiceValue() {
    return consignmentDTO != null ? consignmentDTO.getCustomerInvoiceValue()
        : retailConsignmentDTO != null ? retailConsignmentDTO.getCustomerInvoiceValue() : null;
  }

  public Long getBookingTimestamp() {
    return consignmentDTO != null ? consignmentDTO.getBookingTimestamp()
        : retailConsignmentDTO != null ? retailConsignmentDTO.getBookingTimestamp() : null;
  }

  public Long getCreationTimestamp() {
    return consignmentDTO != null ? consignmentDTO.getCreationTimestamp()
        : retailConsignmentDTO != null ? retailConsignmentDTO.getCreationTimestamp() : null;
  }

  /**
   * Only the consignment is set here, so the retail field stays null.
   */
  public PolicyPayloadDTO(ConsignmentDTO consignmentDTO) {
    this.consignmentDTO = consignmentDTO;
  }

  public PolicyPayloadDTO(RetailConsignmentDTO retailConsignmentDTO) {
    this.retailConsignmentDTO = retailConsignmentDTO;
  }

  /**
   * Unlike the ternary getters, a null flag on a non-null consignmentDTO still falls through to
   * retailConsignmentDTO, because map on a null result gives an empty Optional.
   */
  public Boolean getAddressExcludedForPolicy() {
    return Optional.ofNullable(consignmentDTO)
        .map(ConsignmentDTO::getAddressExcludedForPolicy)
        .orElseGet(() -> Optional.ofNullable(retailConsignmentDTO)
            .map(RetailConsignmentDTO::getAddressExcludedForPolicy).orElse(null));
  }

  /**
   * The two sources use different getters: getCmsClientCode on the consignment and getClientCode
   * on the retail DTO.
   */
  public String getClientCode() {
    return Optional.ofNullable(consignmentDTO)
        .map(ConsignmentDTO::getCmsClientCode)
        .orElseGet(() -> Optional.ofNullable(retailConsignmentDTO)
            .map(RetailConsignmentDTO::getClientCode).orElse(null));
  }

  public String getServiceType() {
    return Optional.ofNullable(consignmentDTO)
        .map(ConsignmentDTO::getServiceType)
        .orElseGet(() -> Optional.ofNullable(retailConsignmentDTO)
            .map(RetailConsignmentDTO::getServiceType).orElse(null));
  }
}
