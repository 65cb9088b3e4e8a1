/*
 * Static JPA metamodel for EWaybillBlockedTransitStates that gives Criteria queries typed handles
 * to fromState, toState and id. The persistence provider sets these fields when the persistence
 * unit starts.
 */
package com.dortavik.zoom.common.model.ewaybill;

import com.dortavik.zoom.common.enums.States;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(EWaybillBlockedTransitStates.class)
public abstract class EWaybillBlockedTransitStates_ extends AbstractEntity_ {

	public static volatile SingularAttribute<EWaybillBlockedTransitStates, States> fromState;
	public static volatile SingularAttribute<EWaybillBlockedTransitStates, States> toState;
	public static volatile SingularAttribute<EWaybillBlockedTransitStates, Long> id;

}
