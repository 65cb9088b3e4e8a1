/*
 * JPA static metamodel for JodaDateTimeAsMillis, exposing its boolean mutable attribute; the
 * persistence provider fills this static field when the persistence unit starts.
 */
package com.dortavik.zoom.billing.entity.hibernate.usertype;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(JodaDateTimeAsMillis.class)
public abstract class JodaDateTimeAsMillis_ {

	public static volatile SingularAttribute<JodaDateTimeAsMillis, Boolean> mutable;

}
