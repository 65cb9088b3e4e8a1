/*
 * Carries a consignment's recorded measures next to their QC counterparts, so both can be compared
 * in one object, along with payment details, weight, type and organization.
 */
package com.dortavik.zoom.backend.client.dto.response;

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

  private Long                   id;
  /**
   * Only checked when Bean Validation is run on this object, since Lombok adds no check of its
   * own.
   */
  @NotBlank
  private String                 cnote;
  private Integer                totalBoxes;
  private List<ZoomVolumeDetailsDto> volumeDetails;
  /**
   * The QC measurements, kept apart from volumeDetails so the recorded figures are not
   * overwritten.
   */
  private List<ZoomVolumeDetailsDto> qcVolumeDetails;
  private BigDecimal             volume;
  private BigDecimal             qcVolume;
  private BigDecimal             value;
  private BigDecimal             weight;
  private PaymentDetailsQcDto    paymentDetailsDTO;
  private BigDecimal             actualWeight;
  private ZoomCnoteType          cnoteType;
  private Long                   organizationId;

}
