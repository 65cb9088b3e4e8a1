/*
 * Exposes the persistent attributes of ConsignmentBlocker as typed static fields for Criteria
 * queries, and the JPA provider fills them when the persistence unit starts.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ConsignmentBlocker.class)
public abstract class ConsignmentBlocker_ extends AbstractEntity_ {

  /**
   * The order of the fields has no meaning; the provider matches them by name.
   */
  public static volatile SingularAttribute<ConsignmentBlocker, Long> reasonId;
  public static volatile SingularAttribute<ConsignmentBlocker, Long> consignmentId;
  public static volatile SingularAttribute<ConsignmentBlocker, Long> id;
  public static volatile SingularAttribute<ConsignmentBlocker, Boolean> isActive;

}
