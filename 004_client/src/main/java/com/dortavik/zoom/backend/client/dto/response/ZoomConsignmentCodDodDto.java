/*
 * Carries a consignment's on-delivery payment record with its amount, payee, status, payment type
 * and retail delivery details; Lombok supplies accessors and toString only.
 */
package com.dortavik.zoom.backend.client.dto.response;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class ZoomConsignmentCodDodDto {
  private Long id;
  private String inFavourOf;
  private Long clientAddressId;
  private Double amount;
  /**
   * Boxed Boolean, so it may be null when unset and callers must check before unboxing.
   */
  private Boolean isActive;
  private Long consignmentId;
  private String cnote;
  private String status;
  private String paymentType;
  private AddressDto retailCodDodChequeDeliveryAddress;
  private String retailSmsnotificationNumber;
  private Double retailServiceBasePrice;
  private Long onlineTransactionRecordId;
}
