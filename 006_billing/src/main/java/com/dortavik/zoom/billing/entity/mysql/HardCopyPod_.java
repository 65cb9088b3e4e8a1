/*
 * Gives JPA criteria queries type-checked references to the two HardCopyPod columns; the
 * persistence provider fills these static fields when it initialises, so they are null before
 * that.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.entity.mysql.base.ValueAddedServiceCharge_;
import com.dortavik.zoom.billing.enums.ChargeBasis;

import java.math.BigDecimal;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(HardCopyPod.class)
public abstract class HardCopyPod_ extends ValueAddedServiceCharge_ {
    public static volatile SingularAttribute<HardCopyPod, BigDecimal> chargePerUnit;

    public static volatile SingularAttribute<HardCopyPod, ChargeBasis> chargeBasis;
}
