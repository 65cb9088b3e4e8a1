/*
 * Static metamodel for ZoomProperty. It gives Criteria queries type-safe paths to look up a
 * property by name and profile and filter by the active and session flags.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ZoomProperty.class)
public abstract class ZoomProperty_ extends AbstractEntity_ {

  public static volatile SingularAttribute<ZoomProperty, String> variableName;
  /**
   * The flags are Integer paths, so predicates compare them with 1 or 0, not with booleans.
   */
  public static volatile SingularAttribute<ZoomProperty, Integer> isSessionProperty;
  public static volatile SingularAttribute<ZoomProperty, String> variableValue;
  public static volatile SingularAttribute<ZoomProperty, Long> id;
  public static volatile SingularAttribute<ZoomProperty, Integer> isActive;
  public static volatile SingularAttribute<ZoomProperty, String> springProfile;

}
