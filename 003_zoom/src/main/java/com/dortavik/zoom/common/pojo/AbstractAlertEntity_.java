/*
 * JPA static metamodel for the alert base class. The provider fills these attributes at startup,
 * and Criteria queries use them to name alert columns type-safely; it extends the audit metamodel.
 */
package com.dortavik.zoom.common.pojo;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(AbstractAlertEntity.class)
public abstract class AbstractAlertEntity_ extends AbstractEntity_ {

	public static volatile SingularAttribute<AbstractAlertEntity, Long> locationId;
	public static volatile SingularAttribute<AbstractAlertEntity, Long> organizationId;
	public static volatile SingularAttribute<AbstractAlertEntity, String> remarks;
	public static volatile SingularAttribute<AbstractAlertEntity, Boolean> isManuallyTouched;
	public static volatile SingularAttribute<AbstractAlertEntity, Boolean> isActive;

}
