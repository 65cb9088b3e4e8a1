package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.ApplicationId;

import javax.annotation.Generated;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@Generated(value = "org.hibernate.jpamodelgen.JPAMetaModelEntityProcessor")
@StaticMetamodel(AppReleaseMonitor.class)
public abstract class AppReleaseMonitor_ extends com.dortavik.zoom.common.pojo.AbstractEntity_ {

	public static volatile SingularAttribute<AppReleaseMonitor, Long> locationId;
	public static volatile SingularAttribute<AppReleaseMonitor, ApplicationId> appId;
	public static volatile SingularAttribute<AppReleaseMonitor, String> minAllowedVersion;
	public static volatile SingularAttribute<AppReleaseMonitor, Long> id;
	public static volatile SingularAttribute<AppReleaseMonitor, Long> userId;
	public static volatile SingularAttribute<AppReleaseMonitor, String> currentVersion;
	public static volatile SingularAttribute<AppReleaseMonitor, String> maxAllowedVersion;

}
