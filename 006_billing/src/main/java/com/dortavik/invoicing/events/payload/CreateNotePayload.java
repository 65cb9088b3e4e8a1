package com.dortavik.invoicing.events.payload;

import java.math.BigDecimal;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
/**
 * Asks invoicing to raise a credit or debit note for a change of a billed component.
 */
@Getter
@Setter
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class CreateNotePayload extends BaseMessage {

  private String componentId;
  private List<Long> changeLogIds;
  private BigDecimal balance;
  private String serviceType;
  private Boolean allowStale;
}
