/*
 * Defines the message body for creating an invoice, extending BaseMessage with booking, tax, party
 * and address fields. Lombok generates the getters, setters, toString, both constructors and a
 * builder. The builder fills objects through the all-args constructor, and the no-args constructor
 * with setters lets a framework fill them field by field.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.finance.zoom.enums.CNMovementType;
import com.dortavik.invoicing.events.payload.BaseMessage;
import com.dortavik.zoom.billing.enums.CnoteType;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * The generated toString lists only the fields declared here, not those inherited from
 * BaseMessage.
 */
@Builder
@Getter
@Setter

@ToString
@NoArgsConstructor
@AllArgsConstructor
public class CreateInvoicePayload extends BaseMessage {

  private Long cnBookId;
  private BigDecimal totalPrice;
  private String serviceType;
  private Long bookingTimestamp;
  private Boolean proFormaInvoice;
  private BigDecimal baseInvoiceAmount;
  private String clientCode;
  private String dortavikState;
  private String cnote;
  private CNMovementType cnMovementType;
  private CnoteType cnoteType;
  /**
   * The four GST amounts are separate BigDecimal fields, and like every boxed field here they stay
   * null unless set.
   */
  private BigDecimal igst;
  private BigDecimal sgst;
  private BigDecimal ugst;
  private BigDecimal cgst;
  private String dortavikGst;
  private String dortavikIsoState;
  private String dortavikAddress;
  private Boolean registered;
  private String consignorName;
  private String consignorAddress;
  private String consignorStateIsoCode;
  private String consignorPinCode;
  private String consigneePinCode;
  private String billingPinCode;
  private String consigneeName;
  private String consigneeAddress;
  private String consigneeStateIsoCode;
  private String paymentMode;
  private String clientGst;
  private String clientPan;
}
