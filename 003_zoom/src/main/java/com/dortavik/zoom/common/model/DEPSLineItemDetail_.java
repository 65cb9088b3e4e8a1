/*
 * Declares the JPA static metamodel for DEPSLineItemDetail so Criteria queries reference its
 * columns with typed paths; for example, cb.equal(root.get(DEPSLineItemDetail_.depsId), 42L)
 * selects the line items of the DEPS record with id 42.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractCreateDeleteEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(DEPSLineItemDetail.class)
public abstract class DEPSLineItemDetail_ extends AbstractCreateDeleteEntity_ {
  public static volatile SingularAttribute<DEPSLineItemDetail, Long> inboundDepsRecordId;
  public static volatile SingularAttribute<DEPSLineItemDetail, String> itemName;
  public static volatile SingularAttribute<DEPSLineItemDetail, Long> depsId;
  public static volatile SingularAttribute<DEPSLineItemDetail, Double> itemValue;
  /**
   * Like every field here, id stays null until the JPA provider initializes the metamodel.
   */
  public static volatile SingularAttribute<DEPSLineItemDetail, Long> id;
  public static volatile SingularAttribute<DEPSLineItemDetail, Double> invoiceValue;
  public static volatile SingularAttribute<DEPSLineItemDetail, Integer> itemCount;
}
