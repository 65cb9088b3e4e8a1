/*
 * Static JPA metamodel for HsnCode that exposes typed attributes such as code, governmentStateId
 * and isEwaybillExempted for Criteria queries. The persistence provider populates these static
 * fields when the persistence unit starts, and they are null before that.
 */
package com.dortavik.zoom.common.model.ewaybill;

import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(HsnCode.class)
public abstract class HsnCode_ extends AbstractEntity_ {

	public static volatile SingularAttribute<HsnCode, String> code;
	public static volatile SingularAttribute<HsnCode, Boolean> isEwaybillExempted;
	public static volatile SingularAttribute<HsnCode, String> description;
	public static volatile SingularAttribute<HsnCode, Long> id;
	public static volatile SingularAttribute<HsnCode, String> governmentStateId;
	public static volatile SingularAttribute<HsnCode, Boolean> isActive;

}
