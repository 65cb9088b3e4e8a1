/*
 * Names the pickup to delete and its failure reason, both @NotNull so bean validation rejects
 * requests lacking either; the parent and duplicate links stay optional.
 */
package com.dortavik.zoom.backend.client.dto.request;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Builder
@NoArgsConstructor
@AllArgsConstructor
@Setter
@Getter
@ToString
public class PickupDeleteDto {

  @NotNull
  private Long id;

  @NotNull
  private Long failureReasonId;
  
  private Long parentPRQId;
  
  private Boolean deleteParentPRQ;
  
  private Long duplicatePRQId;
  
}
