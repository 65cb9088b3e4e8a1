package com.dortavik.zoom.backend.client.dto.request.blinkit;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * A new appointment date (epoch millis) for a blinkit consignment.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class BlinkItAdDateUpdateDTO {

  private String cnote;

  private Long adDate;
}
