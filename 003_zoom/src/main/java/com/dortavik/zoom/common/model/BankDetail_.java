/*
 * Typed JPA static metamodel for BankDetail, letting criteria queries filter banks by code, name,
 * full name or OperationalStatus with checked types rather than string attribute names; inherited
 * attributes come from AbstractEntity_.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.OperationalStatus;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(BankDetail.class)
public abstract class BankDetail_ extends AbstractEntity_ {
	public static volatile SingularAttribute<BankDetail, String> code;
	public static volatile SingularAttribute<BankDetail, String> name;
	public static volatile SingularAttribute<BankDetail, String> fullName;
	public static volatile SingularAttribute<BankDetail, Long> id;
	public static volatile SingularAttribute<BankDetail, OperationalStatus> status;
}
