/*
 * Mutable Lombok holder for an organisation's balance snapshot, created by builder or either
 * constructor; it computes nothing.
 */
package com.dortavik.zoom.billing.dto.zoomtech;

import java.math.BigDecimal;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Builder
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class PassbookBalanceDTO {
  private String orgCode;
  private BigDecimal balance;
  private BigDecimal pending;
  private Long lastUpdatedAt;
  /**
   * A Boolean wrapper, so it may be null; nothing here derives it from balance.
   */
  private Boolean lowBalance;
}
