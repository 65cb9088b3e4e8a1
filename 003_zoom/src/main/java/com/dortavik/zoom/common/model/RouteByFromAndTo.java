/*
 * Plain holder, not an entity, for one route between two locations: stop sequences, the hops
 * between them, per-location figures and a total in hours.
 */
package com.dortavik.zoom.common.model;

import java.util.LinkedHashMap;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class RouteByFromAndTo {

  private Long routeId;
  private Long fromLocId;
  private Long toLocId;
  private Integer fromLocStopSeq;
  private Integer toLocStopSeq;
  /**
   * LinkedHashMap keeps the insertion order of its location keys.
   */
  private LinkedHashMap<Long, Double> locationTransportTat;
  private List<Long> hops;
  private Double tatHrs;
}
