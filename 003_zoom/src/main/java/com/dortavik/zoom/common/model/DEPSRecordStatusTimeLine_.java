/*
 * Static JPA metamodel for DEPSRecordStatusTimeLine, giving typed handles on its id, depsId and
 * depsStatus for Criteria queries; inherited audit attributes come from
 * AbstractCreateDeleteEntity_, and each name must match an entity field.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.DEPSStatus;
import com.dortavik.zoom.common.pojo.AbstractCreateDeleteEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(DEPSRecordStatusTimeLine.class)
public abstract class DEPSRecordStatusTimeLine_ extends AbstractCreateDeleteEntity_ {

	public static volatile SingularAttribute<DEPSRecordStatusTimeLine, DEPSStatus> depsStatus;
	public static volatile SingularAttribute<DEPSRecordStatusTimeLine, Long> depsId;
	public static volatile SingularAttribute<DEPSRecordStatusTimeLine, Long> id;

}
