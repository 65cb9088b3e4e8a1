/*
 * Holds a client's consignment weights before and after QC. Lombok supplies the accessors,
 * toString, a builder and both constructors.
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
public class QCDetailsResponseDTO {

  private String cnote;
  private String clientCode;
  private Long bookingTimestamp;
  /**
   * Either weight may be null, since no default is set.
   */
  private BigDecimal preQcChargedWeight;
  private BigDecimal postQcChargedWeight;

}
