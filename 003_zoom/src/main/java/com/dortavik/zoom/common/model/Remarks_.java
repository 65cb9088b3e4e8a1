/*
 * Static metamodel for Remarks. The rating attribute is typed Integer because metamodel attributes
 * use the wrapper of the entity's primitive int field.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Remarks.class)
public abstract class Remarks_ extends AbstractEntity_ {

	public static volatile SingularAttribute<Remarks, String> review;
	public static volatile SingularAttribute<Remarks, Long> consignmentId;
	public static volatile SingularAttribute<Remarks, String> ipAddress;
	public static volatile SingularAttribute<Remarks, Integer> rating;
	public static volatile SingularAttribute<Remarks, Long> id;
	public static volatile SingularAttribute<Remarks, Long> userId;

}
