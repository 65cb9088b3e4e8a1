/*
 * JPA static metamodel for RoutePlanMapping, giving Criteria queries typed handles for each
 * column, including Boolean and Version attributes. The persistence provider populates these
 * static fields at startup; they are null before then and each name must match its entity field.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.Version;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(RoutePlanMapping.class)
public abstract class RoutePlanMapping_ extends AbstractEntity_ {

  public static volatile SingularAttribute<RoutePlanMapping, Long> routeId;
  public static volatile SingularAttribute<RoutePlanMapping, Double> alpha;
  public static volatile SingularAttribute<RoutePlanMapping, Long> id;
  public static volatile SingularAttribute<RoutePlanMapping, Double> volumeCap;
  public static volatile SingularAttribute<RoutePlanMapping, Boolean> isActive;
  public static volatile SingularAttribute<RoutePlanMapping, Version> autoplanVersion;
  public static volatile SingularAttribute<RoutePlanMapping, Double> weightCap;
  public static volatile SingularAttribute<RoutePlanMapping, Boolean> autoplanEnabled;
  public static volatile SingularAttribute<RoutePlanMapping, Double> beta;
  public static volatile SingularAttribute<RoutePlanMapping, Double> gamma;

}
