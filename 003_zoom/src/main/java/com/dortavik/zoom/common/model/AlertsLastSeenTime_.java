package com.dortavik.zoom.common.model;

import javax.annotation.Generated;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.joda.time.DateTime;

@Generated(value = "org.hibernate.jpamodelgen.JPAMetaModelEntityProcessor")
@StaticMetamodel(AlertsLastSeenTime.class)
public abstract class AlertsLastSeenTime_ extends com.dortavik.zoom.common.pojo.AbstractEntity_ {

	public static volatile SingularAttribute<AlertsLastSeenTime, DateTime> lastSeenAt;
	public static volatile SingularAttribute<AlertsLastSeenTime, Long> id;
	public static volatile SingularAttribute<AlertsLastSeenTime, Long> userId;

}
