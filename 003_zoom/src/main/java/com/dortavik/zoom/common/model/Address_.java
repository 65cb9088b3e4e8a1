package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.States;

import javax.annotation.Generated;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@Generated(value = "org.hibernate.jpamodelgen.JPAMetaModelEntityProcessor")
@StaticMetamodel(Address.class)
public abstract class Address_ extends com.dortavik.zoom.common.pojo.AbstractEntity_ {

	public static volatile SingularAttribute<Address, String> pincode;
	public static volatile SingularAttribute<Address, Boolean> pickupGeofenceAdherence;
	public static volatile SingularAttribute<Address, String> detailedAddress;
	public static volatile SingularAttribute<Address, Double> latitude;
	public static volatile SingularAttribute<Address, Long> floorNumber;
	public static volatile SingularAttribute<Address, Long> id;
	public static volatile SingularAttribute<Address, Long> cityId;
	public static volatile SingularAttribute<Address, String> landmark;
	public static volatile SingularAttribute<Address, Long> localityId;
	public static volatile SingularAttribute<Address, States> states;
	public static volatile SingularAttribute<Address, Double> longitude;

}
