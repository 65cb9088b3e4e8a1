/*
 * Gives CRUD persistence for BPTrip entities keyed by a Long id, with no custom queries.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.BPTrip;

import org.springframework.data.repository.CrudRepository;

public interface BPTripRepository extends CrudRepository<BPTrip, Long> {

}
