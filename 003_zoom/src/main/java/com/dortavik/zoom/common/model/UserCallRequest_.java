/*
 * Static JPA metamodel for UserCallRequest, giving Criteria queries typed handles to its
 * attributes. The persistence provider assigns these fields when it initializes, so they are null
 * until then.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.UserCallRequestType;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(UserCallRequest.class)
public abstract class UserCallRequest_ extends AbstractEntity_ {

	public static volatile SingularAttribute<UserCallRequest, String> pincode;
	public static volatile SingularAttribute<UserCallRequest, UserCallRequestType> userCallRequestType;
	/**
	 * Latitude and longitude are Double handles, so predicates on them compare numeric values
	 * rather than text.
	 */
	public static volatile SingularAttribute<UserCallRequest, Double> latitude;
	public static volatile SingularAttribute<UserCallRequest, String> uui;
	public static volatile SingularAttribute<UserCallRequest, Long> id;
	public static volatile SingularAttribute<UserCallRequest, Long> pickupId;
	public static volatile SingularAttribute<UserCallRequest, Boolean> isActive;
	public static volatile SingularAttribute<UserCallRequest, Long> userId;
	public static volatile SingularAttribute<UserCallRequest, Double> longitude;

}
