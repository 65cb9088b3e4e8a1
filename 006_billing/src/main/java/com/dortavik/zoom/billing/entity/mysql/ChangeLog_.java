/*
 * JPA static metamodel for ChangeLog, giving typed attribute handles for Criteria API queries; the
 * persistence provider fills these static fields at startup. The two change-log attributes are
 * typed String because they mirror the stored JSON columns, not the list accessors on the entity.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.entity.mysql.base.BaseAuditableEntity_;
import com.dortavik.zoom.billing.enums.ChangeLog.ChangeLogStatus;

import java.math.BigDecimal;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ChangeLog.class)
public abstract class ChangeLog_ extends BaseAuditableEntity_ {

	public static volatile SingularAttribute<ChangeLog, String> propertyChangeLogs;
	public static volatile SingularAttribute<ChangeLog, String> consumerId;
	public static volatile SingularAttribute<ChangeLog, String> billingComponentChangeLogs;
	public static volatile SingularAttribute<ChangeLog, Long> cnBookId;
	public static volatile SingularAttribute<ChangeLog, BigDecimal> totalChange;
	public static volatile SingularAttribute<ChangeLog, ChangeLogStatus> status;

}
