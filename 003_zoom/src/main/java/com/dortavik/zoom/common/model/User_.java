/*
 * JPA static metamodel for User, exposing its attributes as typed handles for Criteria queries,
 * such as filtering by organizationId or status. The provider sets these fields at startup.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.Language;
import com.dortavik.zoom.common.enums.OperationalStatus;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(User.class)
public abstract class User_ extends AbstractEntity_ {

	public static volatile SingularAttribute<User, Long> organizationId;
	public static volatile SingularAttribute<User, String> name;
	public static volatile SingularAttribute<User, Language> language;
	public static volatile SingularAttribute<User, Long> id;
	public static volatile SingularAttribute<User, String> mobileNo;
	public static volatile SingularAttribute<User, String> email;
	/**
	 * Named status but typed OperationalStatus, so predicates on it must use that enum's
	 * constants.
	 */
	public static volatile SingularAttribute<User, OperationalStatus> status;

}
