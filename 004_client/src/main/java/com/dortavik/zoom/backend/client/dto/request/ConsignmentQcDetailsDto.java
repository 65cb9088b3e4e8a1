/*
 * Carries one consignment's quality-check data in a request, holding the declared volume and box
 * breakdown beside QC-measured ones, plus value, weights, payment details and cnote type. Lombok
 * generates accessors, toString and both constructors, and only cnote carries a validation
 * constraint.
 */
package com.dortavik.zoom.backend.client.dto.request;

import com.dortavik.zoom.backend.client.dto.response.ZoomVolumeDetailsDto;
import com.dortavik.zoom.backend.client.enums.ZoomCnoteType;

import java.math.BigDecimal;
import java.util.List;

import javax.validation.constraints.NotBlank;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class ConsignmentQcDetailsDto {

  private Long                        id;
  @NotBlank
  private String                      cnote;
  private Integer                     totalBoxes;
  private List<ZoomVolumeDetailsDto>  volumeDetails;
  private List<ZoomVolumeDetailsDto>  qcVolumeDetails;
  private BigDecimal                  volume;
  private BigDecimal                  qcVolume;
  private BigDecimal                  value;
  private BigDecimal                  weight;
  private PaymentDetailsQcDto         paymentDetailsDTO;
  private BigDecimal                  actualWeight;
  private ZoomCnoteType               cnoteType;
  private Long                        organizationId;
}
