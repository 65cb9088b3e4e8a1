/*
 * JPA static metamodel for PreIssuedCnote, where each field is a typed handle to one persistent
 * attribute for Criteria queries; attributes of the base class come from AbstractVersionedEntity_.
 * The provider assigns these fields at startup, so they are null before that and are not final.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractVersionedEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.joda.time.DateTime;

@StaticMetamodel(PreIssuedCnote.class)
public abstract class PreIssuedCnote_ extends AbstractVersionedEntity_ {

	public static volatile SingularAttribute<PreIssuedCnote, String> cnote;
	public static volatile SingularAttribute<PreIssuedCnote, Long> clientId;
	public static volatile SingularAttribute<PreIssuedCnote, DateTime> requestedAt;
	public static volatile SingularAttribute<PreIssuedCnote, Long> id;
	public static volatile SingularAttribute<PreIssuedCnote, Boolean> isActive;
	public static volatile SingularAttribute<PreIssuedCnote, Boolean> isRequested;

}
