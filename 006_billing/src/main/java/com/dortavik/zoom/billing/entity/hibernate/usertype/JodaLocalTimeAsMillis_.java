/*
 * JPA static metamodel for JodaLocalTimeAsMillis, exposing its boolean mutable attribute; the
 * persistence provider fills this static field when the persistence unit starts.
 */
package com.dortavik.zoom.billing.entity.hibernate.usertype;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(JodaLocalTimeAsMillis.class)
public abstract class JodaLocalTimeAsMillis_ {

	public static volatile SingularAttribute<JodaLocalTimeAsMillis, Boolean> mutable;

}
