/*
 * Message asking for a recalculation on a consignment booking. It identifies the booking by id,
 * cnote and contract code, with a booking timestamp and diesel rate changes.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.invoicing.events.payload.BaseMessage;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class FscRecalculateCnBookPayload extends BaseMessage {

  private Long cnBookId;
  private String cnote;
  private String contractCode;
  private Long bookingTimestamp;
  /**
   * Package-private, but class-level Lombok still adds accessors. It starts empty, but the setter
   * or the all-args constructor can replace it with null.
   */
  List<DieselRateChangeDTO> dieselRateChangeDTOList = new ArrayList<>();
}
