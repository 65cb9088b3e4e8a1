/*
 * Static JPA metamodel for PickupRequestDropDetails, giving Criteria queries typed handles to each
 * mapped field instead of string names. The JPA provider fills these static fields when the
 * persistence unit starts, so they are null before then. Extending AbstractEntity_ supplies the
 * attributes that the entity inherits from AbstractEntity.
 */
package com.dortavik.zoom.common.model.pickupprocess;

import com.dortavik.zoom.common.pojo.AbstractEntity_;

import java.math.BigDecimal;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PickupRequestDropDetails.class)
public abstract class PickupRequestDropDetails_ extends AbstractEntity_ {
    /**
     * Each attribute name and type must match the entity field exactly, so renaming or retyping a
     * field in PickupRequestDropDetails needs the same change here.
     */
    public static volatile SingularAttribute<PickupRequestDropDetails, String> pickupProductCategory;
    public static volatile SingularAttribute<PickupRequestDropDetails, String> edd;
    public static volatile SingularAttribute<PickupRequestDropDetails, Long> pickupProductCategoryId;
    public static volatile SingularAttribute<PickupRequestDropDetails, String> toPincode;
    public static volatile SingularAttribute<PickupRequestDropDetails, Integer> numberOfBoxes;
    public static volatile SingularAttribute<PickupRequestDropDetails, BigDecimal> length;
    public static volatile SingularAttribute<PickupRequestDropDetails, BigDecimal> weight;
    public static volatile SingularAttribute<PickupRequestDropDetails, Long> pickupId;
    /**
     * Declared with the Boolean wrapper because metamodel attributes use the boxed type for the
     * primitive boolean field isActive.
     */
    public static volatile SingularAttribute<PickupRequestDropDetails, Boolean> isActive;
    public static volatile SingularAttribute<PickupRequestDropDetails, BigDecimal> volume;
    public static volatile SingularAttribute<PickupRequestDropDetails, Long> fcDetailId;
    public static volatile SingularAttribute<PickupRequestDropDetails, String> unit;
    public static volatile SingularAttribute<PickupRequestDropDetails, Integer> numberOfUnits;
    public static volatile SingularAttribute<PickupRequestDropDetails, BigDecimal> width;
    public static volatile SingularAttribute<PickupRequestDropDetails, BigDecimal> approxPrice;
    public static volatile SingularAttribute<PickupRequestDropDetails, Long> id;
    public static volatile SingularAttribute<PickupRequestDropDetails, BigDecimal> height;
}
