/*
 * Static JPA metamodel for DEPSRecordReason: each static attribute is a typed handle on one entity
 * property for Criteria API queries, and the persistence provider fills these fields when the
 * persistence unit starts.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.OutboundDEPSReason;
import com.dortavik.zoom.common.pojo.AbstractCreateDeleteEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(DEPSRecordReason.class)
public abstract class DEPSRecordReason_ extends AbstractCreateDeleteEntity_ {

	public static volatile SingularAttribute<DEPSRecordReason, Long> depsId;
	public static volatile SingularAttribute<DEPSRecordReason, Long> id;
	public static volatile SingularAttribute<DEPSRecordReason, OutboundDEPSReason> outboundDEPSReason;
	public static volatile SingularAttribute<DEPSRecordReason, Long> outboundDepsId;

}
