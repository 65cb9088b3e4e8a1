/*
 * JPA static metamodel for the field activity charge base, giving criteria queries typed
 * references to its three persistent attributes. It extends the parent metamodel, which covers the
 * inherited attributes, and the provider fills these volatile static fields when the persistence
 * unit starts.
 */
package com.dortavik.zoom.billing.entity.mysql.base;

import com.dortavik.zoom.billing.enums.PickupDeliveryActivityBasis;

import java.math.BigDecimal;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(BaseFieldActivityInstanceCharge.class)
public abstract class BaseFieldActivityInstanceCharge_ extends AbstractConsignmentCharge_ {

  public static volatile SingularAttribute<BaseFieldActivityInstanceCharge, Integer>
      numberOfInstances;
  public static volatile SingularAttribute<BaseFieldActivityInstanceCharge,
      PickupDeliveryActivityBasis> contractualPickupDeliveryActivityBasis;
  public static volatile SingularAttribute<BaseFieldActivityInstanceCharge, BigDecimal>
      totalActualCharge;
}
