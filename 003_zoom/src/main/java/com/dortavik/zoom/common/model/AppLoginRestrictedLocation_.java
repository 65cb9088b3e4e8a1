package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.ApplicationId;
import com.dortavik.zoom.common.enums.LoginRestrictionType;

import javax.annotation.Generated;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@Generated(value = "org.hibernate.jpamodelgen.JPAMetaModelEntityProcessor")
@StaticMetamodel(AppLoginRestrictedLocation.class)
public abstract class AppLoginRestrictedLocation_ extends com.dortavik.zoom.common.pojo.AbstractEntity_ {

	public static volatile SingularAttribute<AppLoginRestrictedLocation, ApplicationId> appId;
	public static volatile SingularAttribute<AppLoginRestrictedLocation, LoginRestrictionType> loginRestrictionType;
	public static volatile SingularAttribute<AppLoginRestrictedLocation, Long> id;
	public static volatile SingularAttribute<AppLoginRestrictedLocation, Long> restrictedLocationId;

}
