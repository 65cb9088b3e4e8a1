/*
 * Static JPA metamodel for ProcessingCharges, populated by the persistence provider so that
 * criteria queries can refer to chargeBasis and chargePerUnit with their Java types checked.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.entity.mysql.base.ValueAddedServiceCharge_;
import com.dortavik.zoom.billing.enums.ChargeBasis;

import java.math.BigDecimal;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ProcessingCharges.class)
public abstract class ProcessingCharges_ extends ValueAddedServiceCharge_ {
    public static volatile SingularAttribute<ProcessingCharges, BigDecimal> chargePerUnit;
    public static volatile SingularAttribute<ProcessingCharges, ChargeBasis> chargeBasis;
}
