/*
 * Static JPA metamodel for the BasicFreight entity, letting Criteria queries refer to its
 * freight-pricing attributes by typed handle instead of by string name; attributes shared through
 * ConsignmentAttribute_ come from that superclass.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.entity.mysql.base.ConsignmentAttribute_;
import com.dortavik.zoom.billing.enums.BasicFreight.ChargeWeightBasis;
import com.dortavik.zoom.billing.enums.BasicFreight.ContractObligation;
import com.dortavik.zoom.billing.enums.RoundingFactor;

import java.math.BigDecimal;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * The annotation binds these handles to BasicFreight; the provider fills a static field only when
 * an entity attribute has the same name, so a field renamed here or on the entity leaves its
 * handle null.
 */
@StaticMetamodel(BasicFreight.class)
public abstract class BasicFreight_ extends ConsignmentAttribute_ {
  /**
   * boxes is the only Integer attribute, so predicates on it take Integer operands, while the
   * weight, rate, volume and charge handles take BigDecimal.
   */
  public static volatile SingularAttribute<BasicFreight, Integer> boxes;
  public static volatile SingularAttribute<BasicFreight, BigDecimal> laneCft;
  public static volatile SingularAttribute<BasicFreight, BigDecimal> lightCft;
  /**
   * roundingFactor, contractObligation and chargeWeightBasis are typed to enums, so Criteria
   * predicates on them compare enum constants, not raw column values.
   */
  public static volatile SingularAttribute<BasicFreight, RoundingFactor> roundingFactor;
  public static volatile SingularAttribute<BasicFreight, BigDecimal> laneDiscount;
  public static volatile SingularAttribute<BasicFreight, BigDecimal> minimumWeightPerBox;
  public static volatile SingularAttribute<BasicFreight, BigDecimal> laneRate;
  public static volatile SingularAttribute<BasicFreight, BigDecimal> calculatedChargedWeight;
  public static volatile SingularAttribute<BasicFreight, BigDecimal> finalLaneRate;
  public static volatile SingularAttribute<BasicFreight, BigDecimal> volume;
  public static volatile SingularAttribute<BasicFreight, BigDecimal> cft;
  public static volatile SingularAttribute<BasicFreight, BigDecimal> actualWeight;
  public static volatile SingularAttribute<BasicFreight, BigDecimal> denseCft;
  public static volatile SingularAttribute<BasicFreight, BigDecimal> calculatedBasicFreight;
  public static volatile SingularAttribute<BasicFreight, ContractObligation> contractObligation;
  public static volatile SingularAttribute<BasicFreight, BigDecimal> total;
  public static volatile SingularAttribute<BasicFreight, BigDecimal> minimumChargedWeight;
  public static volatile SingularAttribute<BasicFreight, BigDecimal> finalChargedWeight;
  public static volatile SingularAttribute<BasicFreight, BigDecimal> minimumBasicFreight;
  public static volatile SingularAttribute<BasicFreight, BigDecimal> roundedChargedWeight;
  public static volatile SingularAttribute<BasicFreight, ChargeWeightBasis> chargeWeightBasis;
}
