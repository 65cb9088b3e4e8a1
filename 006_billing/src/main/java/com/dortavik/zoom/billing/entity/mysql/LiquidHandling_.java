/*
 * JPA static metamodel for LiquidHandling, so Criteria API queries can name its persistent
 * attributes with type checking. The JPA provider fills these static fields at startup, and the
 * inherited attributes come from the base metamodel.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.entity.mysql.base.ValueAddedServiceCharge_;
import com.dortavik.zoom.billing.enums.ChargeBasis;

import java.math.BigDecimal;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(LiquidHandling.class)
public abstract class LiquidHandling_ extends ValueAddedServiceCharge_ {

    /**
     * Each attribute is typed by the entity and by the Java type of its column.
     */
    public static volatile SingularAttribute<LiquidHandling, BigDecimal> chargePerUnit;
    public static volatile SingularAttribute<LiquidHandling, BigDecimal> minimumCharge;
    public static volatile SingularAttribute<LiquidHandling, BigDecimal> maximumCharge;
    public static volatile SingularAttribute<LiquidHandling, Boolean> liquidHandlingFulfilled;
    public static volatile SingularAttribute<LiquidHandling, ChargeBasis> chargeBasis;
    public static volatile SingularAttribute<LiquidHandling, BigDecimal> calculatedCharge;
}
