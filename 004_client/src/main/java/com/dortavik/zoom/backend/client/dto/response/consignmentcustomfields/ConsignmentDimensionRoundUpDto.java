/*
 * Adds one dimension round-up exemption flag to the inherited base fields; as a Boolean it can be
 * true, false or null when unset.
 */
package com.dortavik.zoom.backend.client.dto.response.consignmentcustomfields;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.SuperBuilder;

@SuperBuilder
@NoArgsConstructor
@AllArgsConstructor
@ToString(callSuper = true)
@Getter
@Setter
public class ConsignmentDimensionRoundUpDto extends ConsignmentCustomFieldsBaseDto {
  private Boolean isConsignmentDimensionRoundUpExempted;
}
