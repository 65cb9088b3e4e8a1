/*
 * JPA static metamodel for HandlingCharges, declaring type-checked Criteria handles for its three
 * groups of settings: odc-prefixed, value-prefixed, and unprefixed weight and slab attributes.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.entity.mysql.base.ValueAddedServiceCharge_;
import com.dortavik.zoom.billing.enums.ChargeBasis;
import com.dortavik.zoom.billing.enums.WeightType;

import java.math.BigDecimal;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(HandlingCharges.class)
public abstract class HandlingCharges_ extends ValueAddedServiceCharge_ {

  /**
   * The odc-prefixed handles (actual weight, basis, unit rate, bounds, box count, calculated and
   * handling charge) form their own set, apart from the unprefixed ones.
   */
  public static volatile SingularAttribute<HandlingCharges, BigDecimal> odcActualWeight;
  public static volatile SingularAttribute<HandlingCharges, BigDecimal> chargePerUnit;
  /**
   * The value-prefixed handles carry a separate basis, invoice percentage, cutoff and bounds, so
   * queries must name the value variant explicitly rather than the shared chargeBasis.
   */
  public static volatile SingularAttribute<HandlingCharges, ChargeBasis> valueChargeBasis;
  public static volatile SingularAttribute<HandlingCharges, ChargeBasis> odcChargeBasis;
  public static volatile SingularAttribute<HandlingCharges, BigDecimal> odcMinimumCharge;
  public static volatile SingularAttribute<HandlingCharges, BigDecimal> maximumCharge;
  /**
   * slabFrom and slabTo are both BigDecimal, so a range predicate can use them directly with
   * Criteria comparison methods such as between.
   */
  public static volatile SingularAttribute<HandlingCharges, BigDecimal> slabTo;
  public static volatile SingularAttribute<HandlingCharges, BigDecimal>
      valueChargePercentageInvoice;
  public static volatile SingularAttribute<HandlingCharges, BigDecimal> valueMaximumCharge;
  public static volatile SingularAttribute<HandlingCharges, ChargeBasis> chargeBasis;
  public static volatile SingularAttribute<HandlingCharges, BigDecimal> slabFrom;
  /**
   * weightType is the only handle typed by the WeightType enum.
   */
  public static volatile SingularAttribute<HandlingCharges, WeightType> weightType;
  public static volatile SingularAttribute<HandlingCharges, BigDecimal> odcMaximumCharge;
  public static volatile SingularAttribute<HandlingCharges, BigDecimal> valueCalculatedCharge;
  public static volatile SingularAttribute<HandlingCharges, BigDecimal> valueMinimumCharge;
  public static volatile SingularAttribute<HandlingCharges, BigDecimal> minimumCharge;
  public static volatile SingularAttribute<HandlingCharges, BigDecimal> valueHandlingCharge;
  public static volatile SingularAttribute<HandlingCharges, BigDecimal> odcChargePerUnit;
  /**
   * odcBoxes is the only Integer handle here; every other numeric attribute is BigDecimal, so
   * arithmetic paths mixing it with them need a type conversion in Criteria expressions.
   */
  public static volatile SingularAttribute<HandlingCharges, Integer> odcBoxes;
  public static volatile SingularAttribute<HandlingCharges, BigDecimal> weightHandlingCharge;
  public static volatile SingularAttribute<HandlingCharges, BigDecimal> valueChargeCutoff;
  /**
   * The unprefixed, odc and value groups each have their own calculated and handling charge
   * handles, and filtering on calculatedCharge alone ignores the other two groups.
   */
  public static volatile SingularAttribute<HandlingCharges, BigDecimal> calculatedCharge;
  public static volatile SingularAttribute<HandlingCharges, BigDecimal> odcCalculatedCharge;
  public static volatile SingularAttribute<HandlingCharges, BigDecimal> odcHandlingCharge;
}
