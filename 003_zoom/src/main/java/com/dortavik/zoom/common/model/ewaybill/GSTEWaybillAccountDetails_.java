/*
 * Static JPA metamodel for GSTEWaybillAccountDetails with one typed attribute per mapped column,
 * so Criteria queries can filter on stateId or isActive without string attribute names. Its static
 * fields are null until the persistence provider initializes them at startup. intraStateLimit and
 * interStateLimit are typed Integer to match the entity.
 */
package com.dortavik.zoom.common.model.ewaybill;

import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(GSTEWaybillAccountDetails.class)
public abstract class GSTEWaybillAccountDetails_ extends AbstractEntity_ {

	public static volatile SingularAttribute<GSTEWaybillAccountDetails, String> password;
	public static volatile SingularAttribute<GSTEWaybillAccountDetails, String> stateName;
	public static volatile SingularAttribute<GSTEWaybillAccountDetails, Integer> intraStateLimit;
	public static volatile SingularAttribute<GSTEWaybillAccountDetails, String> stateId;
	public static volatile SingularAttribute<GSTEWaybillAccountDetails, Long> id;
	public static volatile SingularAttribute<GSTEWaybillAccountDetails, String> gstin;
	public static volatile SingularAttribute<GSTEWaybillAccountDetails, String> login;
	public static volatile SingularAttribute<GSTEWaybillAccountDetails, Boolean> isActive;
	public static volatile SingularAttribute<GSTEWaybillAccountDetails, Integer> interStateLimit;

}
