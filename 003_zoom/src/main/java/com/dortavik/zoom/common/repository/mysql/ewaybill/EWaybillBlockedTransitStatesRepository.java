/*
 * Spring Data repository of blocked from/to state transitions; the lookup returns null when the
 * pair has no row.
 */
package com.dortavik.zoom.common.repository.mysql.ewaybill;

import com.dortavik.zoom.common.enums.States;
import com.dortavik.zoom.common.model.ewaybill.EWaybillBlockedTransitStates;

import org.springframework.data.repository.CrudRepository;

public interface EWaybillBlockedTransitStatesRepository extends CrudRepository<EWaybillBlockedTransitStates, Long> {

  EWaybillBlockedTransitStates findByFromStateAndToState(States from_state, States to_state);
}
