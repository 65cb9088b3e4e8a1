/*
 * Spring Data repository for EddCalculationData, read by one consignment id or many.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.EddCalculationData;

import java.util.Collection;
import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface EddCalculationDataRepository extends CrudRepository<EddCalculationData, Long> {

	/**
	 * Returns null when the consignment has no row; more than one matching row makes Spring Data
	 * throw.
	 */
	EddCalculationData findByConsignmentId(Long consignmentId);

    List<EddCalculationData> findByConsignmentIdIn(Collection<Long> consignmentIds);
}
