/*
 * Static metamodel for the audit columns, populated by the JPA provider. The other metamodel
 * classes extend it, so their queries can also reference the creation and update fields.
 */
package com.dortavik.zoom.common.pojo;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.joda.time.DateTime;

@StaticMetamodel(AbstractEntity.class)
public abstract class AbstractEntity_ {

	public static volatile SingularAttribute<AbstractEntity, Long> createdById;
	public static volatile SingularAttribute<AbstractEntity, Long> lastUpdatedById;
	public static volatile SingularAttribute<AbstractEntity, DateTime> createdAt;
	public static volatile SingularAttribute<AbstractEntity, DateTime> lastUpdatedAt;

}
