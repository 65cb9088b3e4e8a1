/*
 * Static JPA metamodel for Discount that adds its own attributes to those inherited from
 * ValueAddedServiceCharge_. The JPA provider assigns each volatile field when the persistence unit
 * starts, so they are null before then.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.cms.constants.DiscountCriteria;
import com.dortavik.cms.constants.DiscountType;
import com.dortavik.zoom.billing.entity.mysql.base.ValueAddedServiceCharge_;

import java.math.BigDecimal;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Discount.class)
public abstract class Discount_ extends ValueAddedServiceCharge_ {

    public static volatile SingularAttribute<Discount, String> code;

    public static volatile SingularAttribute<Discount, DiscountCriteria> criteria;

    /**
     * floorAmount and value are typed BigDecimal, so Criteria comparisons on them work on exact
     * decimal amounts.
     */
    public static volatile SingularAttribute<Discount, BigDecimal> floorAmount;

    public static volatile SingularAttribute<Discount, DiscountType> type;

    public static volatile SingularAttribute<Discount, BigDecimal> value;

    public static volatile SingularAttribute<Discount, String> remarks;
}
