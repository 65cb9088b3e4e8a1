package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.entity.mysql.base.SpecialDeliveryCharge_;

import javax.persistence.metamodel.StaticMetamodel;

/**
 * JPA Static MetaModel for {@link SEZDelivery} JPA Entity
 *
 */
@StaticMetamodel(SEZDelivery.class)
public abstract class SEZDelivery_ extends SpecialDeliveryCharge_ {

}
