/*
 * Response giving a consignment number, client code, booking timestamp, and the charged weight
 * before and after QC, with Lombok-generated builder and accessors.
 */
package com.dortavik.zoom.error.correction.common.dto;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Builder
@Data
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class QCDetailsResponseDTO {

  private String cnote;

  private String clientCode;

  private Long bookingTimestamp;

  private BigDecimal preQcChargedWeight;

  private BigDecimal postQcChargedWeight;

}
