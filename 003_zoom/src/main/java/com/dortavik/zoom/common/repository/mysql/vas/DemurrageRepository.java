/*
 * Spring Data repository for Demurrage rows, finding the one active record for a consignment.
 */
package com.dortavik.zoom.common.repository.mysql.vas;

import com.dortavik.zoom.common.model.vas.Demurrage;

import org.springframework.data.repository.CrudRepository;

public interface DemurrageRepository extends CrudRepository<Demurrage, Long> {

  Demurrage findDemurrageByConsignmentIdAndIsActiveTrue(Long consignmentId);

}
