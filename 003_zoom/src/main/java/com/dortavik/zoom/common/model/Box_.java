/*
 * Typed JPA static metamodel for Box, extending AbstractVersionedEntity_ like the entity's
 * superclass; isActive is Integer to match the int field, and Hibernate still adds the is_active=1
 * filter to queries built from these attributes.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.BoxStatus;
import com.dortavik.zoom.common.pojo.AbstractVersionedEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Box.class)
public abstract class Box_ extends AbstractVersionedEntity_ {

  public static volatile SingularAttribute<Box, String> cnote;
  public static volatile SingularAttribute<Box, Long> consignmentId;
  public static volatile SingularAttribute<Box, Double> weight;
  public static volatile SingularAttribute<Box, Long> id;
  public static volatile SingularAttribute<Box, Integer> isActive;
  public static volatile SingularAttribute<Box, String> barCode;
  public static volatile SingularAttribute<Box, BoxStatus> status;


}
