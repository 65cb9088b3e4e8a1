/*
 * JPA static metamodel for the Route entity: the persistence provider populates these static
 * attributes so Criteria queries can name route fields through type-checked handles instead of
 * strings.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.OperationalStatus;
import com.dortavik.zoom.common.enums.RouteType;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import java.util.List;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Route.class)
public abstract class Route_ extends AbstractEntity_ {

  /**
   * List-valued association to the route's RouteViaLocation stops, usable for joins in Criteria
   * queries.
   */
  public static volatile ListAttribute<Route, RouteViaLocation> rvLocations;
  public static volatile SingularAttribute<Route, String> code;
  public static volatile SingularAttribute<Route, String> aggregatorNode;
  public static volatile SingularAttribute<Route, String> name;
  public static volatile SingularAttribute<Route, Long> startLocationId;
  /**
   * Declared as a singular attribute whose value is a whole List<String>, so it maps to one stored
   * value rather than a collection relation.
   */
  public static volatile SingularAttribute<Route, List<String>> probableTSDestinations;
  public static volatile SingularAttribute<Route, Long> id;
  public static volatile SingularAttribute<Route, RouteType> type;
  public static volatile SingularAttribute<Route, Long> endLocationId;
  public static volatile SingularAttribute<Route, OperationalStatus> status;

}
