/*
 * JPA static metamodel for PaymentTypeBlocker. The provider fills its attributes at startup for
 * type-safe Criteria queries, for example filtering on locationId and isActive.
 */
package com.dortavik.zoom.common.model.payment;

import com.dortavik.zoom.common.enums.PaymentType;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PaymentTypeBlocker.class)
public abstract class PaymentTypeBlocker_ extends AbstractEntity_ {
  /**
   * Fields inherited from AbstractEntity are described by AbstractEntity_.
   */
  public static volatile SingularAttribute<PaymentTypeBlocker, Long> locationId;
  public static volatile SingularAttribute<PaymentTypeBlocker, Long> id;
  public static volatile SingularAttribute<PaymentTypeBlocker, Boolean> isActive;
  public static volatile SingularAttribute<PaymentTypeBlocker, PaymentType> paymentType;
}
