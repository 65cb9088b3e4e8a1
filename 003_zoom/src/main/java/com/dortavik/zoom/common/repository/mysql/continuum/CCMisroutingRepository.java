/*
 * Looks up CCMisrouting rows for a single consignment id or for a batch of them, using queries
 * Spring Data derives from the method names.
 */
package com.dortavik.zoom.common.repository.mysql.continuum;

import com.dortavik.zoom.common.model.continuum.CCMisrouting;

import java.util.Collection;
import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface CCMisroutingRepository extends CrudRepository<CCMisrouting, Long> {

  List<CCMisrouting> findByConsignmentId(Long consignmentId);

  List<CCMisrouting> findByConsignmentIdIn(Collection<Long> consignmentIds);

}
