/*
 * Request naming a trip, its cnotes and a location code, each required, for creating a dummy PRS.
 */
package com.dortavik.zoom.backend.client.dto.request;

import java.util.List;

import javax.validation.constraints.NotNull;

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
public class CreateDummyPRSDto {

  @NotNull
  private Long mllTripId;

  @NotNull
  private List<String> cnotes;

  @NotNull
  private String locationCode;

  /**
   * A builder leaves this false, not null, when it is not set.
   */
  @Builder.Default
  private Boolean isLogiFreightAirCns = false;

}
