/*
 * Static JPA metamodel for the MallDetail entity, with six typed handles such as clientId, pincode
 * and isActive that criteria queries use as compile-checked paths; the persistence provider
 * assigns them when it initializes.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(MallDetail.class)
public abstract class MallDetail_ extends AbstractEntity_ {

	public static volatile SingularAttribute<MallDetail, String> pincode;
	public static volatile SingularAttribute<MallDetail, String> address;
	public static volatile SingularAttribute<MallDetail, Boolean> isActive;
	public static volatile SingularAttribute<MallDetail, Long> clientId;
	public static volatile SingularAttribute<MallDetail, Long> id;
	public static volatile SingularAttribute<MallDetail, String> name;

}
