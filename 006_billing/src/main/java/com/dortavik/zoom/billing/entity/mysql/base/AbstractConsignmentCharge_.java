package com.dortavik.zoom.billing.entity.mysql.base;

import com.dortavik.zoom.billing.enums.ChargeBasis;

import java.math.BigDecimal;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * @see AbstractConsignmentCharge
 **/
@StaticMetamodel(AbstractConsignmentCharge.class)
public abstract class AbstractConsignmentCharge_ extends ValueAddedServiceCharge_ {

  /**
   * @see AbstractConsignmentCharge#chargePerUnit
   **/
  public static volatile SingularAttribute<AbstractConsignmentCharge, BigDecimal> chargePerUnit;

  /**
   * @see AbstractConsignmentCharge#minimumCharge
   **/
  public static volatile SingularAttribute<AbstractConsignmentCharge, BigDecimal> minimumCharge;

  /**
   * @see AbstractConsignmentCharge#maximumCharge
   **/
  public static volatile SingularAttribute<AbstractConsignmentCharge, BigDecimal> maximumCharge;

  /**
   * @see AbstractConsignmentCharge#chargeBasis
   **/
  public static volatile SingularAttribute<AbstractConsignmentCharge, ChargeBasis> chargeBasis;

  /**
   * @see AbstractConsignmentCharge#calculatedCharge
   **/
  public static volatile SingularAttribute<AbstractConsignmentCharge, BigDecimal>
      calculatedCharge;
}
