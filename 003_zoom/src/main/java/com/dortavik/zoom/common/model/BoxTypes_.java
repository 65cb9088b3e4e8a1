/*
 * Typed JPA static metamodel for BoxTypes, exposing length, breadth, height, volume and weight as
 * Double attributes plus an isActive Boolean, so criteria queries can filter or order box types by
 * size with checked types.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(BoxTypes.class)
public abstract class BoxTypes_ extends AbstractEntity_ {

  public static volatile SingularAttribute<BoxTypes, Double> volume;
  public static volatile SingularAttribute<BoxTypes, Double> breadth;
  public static volatile SingularAttribute<BoxTypes, Double> length;
  public static volatile SingularAttribute<BoxTypes, Double> weight;
  public static volatile SingularAttribute<BoxTypes, Long> id;
  public static volatile SingularAttribute<BoxTypes, Boolean> isActive;
  public static volatile SingularAttribute<BoxTypes, Double> height;
}
