/*
 * Finds value-added service records for a consignment, by consignment id, by cnote, by active
 * flag, or for many consignments at once.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.ValueAddedServices;

import java.util.Collection;
import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface ValueAddedServicesRepository extends CrudRepository<ValueAddedServices, Long> {

	ValueAddedServices findByConsignmentId(Long consignment);

	ValueAddedServices findByCnote(String cnote);

	/**
	 * Passing a null active flag matches nothing useful, so give it true or false explicitly.
	 */
	ValueAddedServices findByConsignmentIdAndActive(Long consignment, Boolean active);

	List<ValueAddedServices> findByConsignmentIdInAndActive(Collection<Long> consignments, Boolean active);
}
