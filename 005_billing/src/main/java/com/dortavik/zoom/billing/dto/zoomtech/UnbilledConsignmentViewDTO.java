/*
 * Holds one unbilled consignment's note number, creation time, client, charged weight, from and to
 * values, and amount. Lombok generates the accessors and builder.
 */
package com.dortavik.zoom.billing.dto.zoomtech;

import java.math.BigDecimal;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class UnbilledConsignmentViewDTO {

  private String cnoteNo;

  /**
   * This is a primitive, so it reads 0 when never set, where the other fields read null.
   */
  private long createdAt;

  private String client;

  private Double chargedWeight;

  private String from;

  private String to;

  private BigDecimal amount;
}
