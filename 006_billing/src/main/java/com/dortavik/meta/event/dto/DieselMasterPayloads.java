package com.dortavik.meta.event.dto;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * A meta store diesel event: the diesel prices inserted or changed, under one event key.
 */
@Getter
@Setter
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class DieselMasterPayloads {

  private String key;
  private List<DieselMasterPayload> dieselMasterPayloads;

  /**
   * One diesel price of a source in a city, valid since a time, with the price it replaces (null
   * for a new one).
   */
  @Getter
  @Setter
  @ToString
  @Builder
  @NoArgsConstructor
  @AllArgsConstructor
  public static class DieselMasterPayload {

    private String source;
    private String city;
    private Long validSinceMillis;
    private String oldPrice;
    private String price;
  }
}
