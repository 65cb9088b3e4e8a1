package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.ApplicationId;

import javax.annotation.Generated;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@Generated(value = "org.hibernate.jpamodelgen.JPAMetaModelEntityProcessor")
@StaticMetamodel(AppModule.class)
public abstract class AppModule_ extends com.dortavik.zoom.common.pojo.AbstractEntity_ {

	public static volatile SingularAttribute<AppModule, String> module;
	public static volatile SingularAttribute<AppModule, ApplicationId> appId;
	public static volatile SingularAttribute<AppModule, Long> id;
	public static volatile SingularAttribute<AppModule, Boolean> isActive;

}
