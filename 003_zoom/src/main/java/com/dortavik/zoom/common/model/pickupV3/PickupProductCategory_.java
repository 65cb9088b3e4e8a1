/*
 * Static JPA metamodel for PickupProductCategory. Its modernTradeClientId is a plain Long
 * attribute, so criteria queries filter categories by client id directly rather than through a
 * join.
 */
package com.dortavik.zoom.common.model.pickupV3;

import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PickupProductCategory.class)
public abstract class PickupProductCategory_ extends AbstractEntity_ {

	public static volatile SingularAttribute<PickupProductCategory, Long> id;
	public static volatile SingularAttribute<PickupProductCategory, String> category;
	public static volatile SingularAttribute<PickupProductCategory, Boolean> isActive;
	public static volatile SingularAttribute<PickupProductCategory, Long> modernTradeClientId;

}
