/*
 * JPA static metamodel for GovernmentCompoundDelivery, adding no attributes beyond those inherited
 * from SpecialDeliveryCharge_.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.entity.mysql.base.SpecialDeliveryCharge_;

import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(GovernmentCompoundDelivery.class)
public abstract class GovernmentCompoundDelivery_ extends SpecialDeliveryCharge_ {}
