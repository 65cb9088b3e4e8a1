/*
 * Maps a row of the route table: its code, name, type and status, its start and end location ids,
 * and its stops through rvLocations. The probableTSDestinations list lives in a single column,
 * which StringListJsonConverter turns into a list on read and back on write.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.converter.StringListJsonConverter;
import com.dortavik.zoom.common.enums.OperationalStatus;
import com.dortavik.zoom.common.enums.RouteType;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor
@Entity
@Table(name = "route")
public class Route extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * Null on a new Route until the database assigns it on insert.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  /**
   * Read-only: each stop keeps its own routeId column, which is what saving it writes.
   */
  @OneToMany
  @JoinColumn(name = "route_id", insertable = false, updatable = false)
  private List<RouteViaLocation> rvLocations;

  @Column(name = "code")
  private String code;

  @Column(name = "aggregator_node")
  private String aggregatorNode;

  @Column(name = "name")
  private String name;

  /**
   * Start and end locations are plain ids, not associations, so JPA neither joins nor checks them.
   */
  @Column(name = "start_location_id")
  private Long startLocationId;

  /**
   * The whole list is one column value, so JPA cannot join or filter on single elements of it.
   */
  @Column(name = "probable_ts_destinations")
  @Convert(converter = StringListJsonConverter.class)
  private List<String> probableTSDestinations;

  /**
   * type and status are stored by constant name; renaming a RouteType or OperationalStatus
   * constant breaks reading existing rows.
   */
  @Column(name = "type")
  @Enumerated(EnumType.STRING)
  private RouteType type;

  @Column(name = "end_location_id")
  private Long endLocationId;

  @Column(name = "status")
  @Enumerated(EnumType.STRING)
  private OperationalStatus status;
}
