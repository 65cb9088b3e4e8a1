package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractVersionedEntity_;

import java.util.List;

import javax.annotation.Generated;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@Generated(value = "org.hibernate.jpamodelgen.JPAMetaModelEntityProcessor")
@StaticMetamodel(AggregatorTripDetails.class)
public abstract class AggregatorTripDetails_ extends AbstractVersionedEntity_ {

	public static volatile SingularAttribute<AggregatorTripDetails, Long> routeId;
	public static volatile SingularAttribute<AggregatorTripDetails, List<String>> destinationOUs;
	public static volatile SingularAttribute<AggregatorTripDetails, Long> tripId;
	public static volatile SingularAttribute<AggregatorTripDetails, Long> id;
	public static volatile SingularAttribute<AggregatorTripDetails, Boolean> isActive;

}
