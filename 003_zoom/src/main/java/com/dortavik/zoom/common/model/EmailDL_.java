/*
 * JPA static metamodel for the EmailDL entity. The persistence provider fills each static
 * attribute when the persistence unit starts, so Criteria queries can name fields such as dl,
 * email and springProfile with checked types.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.EmailDlName;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(EmailDL.class)
public abstract class EmailDL_ extends AbstractEntity_ {

	public static volatile SingularAttribute<EmailDL, EmailDlName> dl;
	public static volatile SingularAttribute<EmailDL, Long> id;
	public static volatile SingularAttribute<EmailDL, Integer> isActive;
	public static volatile SingularAttribute<EmailDL, String> email;
	public static volatile SingularAttribute<EmailDL, String> springProfile;
}
