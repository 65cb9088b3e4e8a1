/*
 * JPA static metamodel for DeliveryFeedback. At startup the persistence provider fills each static
 * handle, so Criteria queries can write DeliveryFeedback_.drsId instead of the string "drsId" and
 * get compile-time type checks. Attributes inherited from AbstractEntity come through
 * AbstractEntity_.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(DeliveryFeedback.class)
public abstract class DeliveryFeedback_ extends AbstractEntity_ {
	/**
	 * Each handle is matched to the entity field of the same name, so renaming a field here or
	 * there without the other leaves the handle unset.
	 */
	public static volatile SingularAttribute<DeliveryFeedback, String> feedback;
	public static volatile SingularAttribute<DeliveryFeedback, Long> drsId;
	public static volatile SingularAttribute<DeliveryFeedback, String> clientCode;
	public static volatile SingularAttribute<DeliveryFeedback, Long> id;
	public static volatile SingularAttribute<DeliveryFeedback, String> consigneeAddress;
}
