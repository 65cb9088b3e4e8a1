/*
 * Static JPA metamodel for CodDod, giving Criteria queries typed references to its charge amounts,
 * flags and enums on top of the attributes inherited from ValueAddedServiceCharge_. The provider
 * assigns each field when the persistence unit initialises, and until then they are null.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.entity.mysql.base.ValueAddedServiceCharge_;
import com.dortavik.zoom.billing.enums.ChargeBasis;
import com.dortavik.zoom.billing.enums.CodDodOnlinePaymentMode;

import java.math.BigDecimal;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(CodDod.class)
public abstract class CodDod_
    extends ValueAddedServiceCharge_ {

  public static volatile SingularAttribute<CodDod, BigDecimal> chargePerUnit;
  public static volatile SingularAttribute<CodDod, BigDecimal> codDodCharge;
  public static volatile SingularAttribute<CodDod, BigDecimal> percentage;
  public static volatile SingularAttribute<CodDod, Boolean> codDodFulfilled;
  public static volatile SingularAttribute<CodDod, BigDecimal> minimumCharge;
  public static volatile SingularAttribute<CodDod, BigDecimal> maximumCharge;
  public static volatile SingularAttribute<CodDod, BigDecimal> onlineTransactionAmount;
  public static volatile SingularAttribute<CodDod, Boolean> onlineCodDod;
  /**
   * These attributes are enum-typed, so predicates on them compare against CodDodOnlinePaymentMode
   * and ChargeBasis constants rather than raw column values.
   */
  public static volatile SingularAttribute<CodDod, CodDodOnlinePaymentMode> codDodOnlinePaymentMode;
  public static volatile SingularAttribute<CodDod, ChargeBasis> chargeBasis;
  public static volatile SingularAttribute<CodDod, BigDecimal> onlineCharge;
  public static volatile SingularAttribute<CodDod, BigDecimal> calculatedCharge;

}
