/*
 * Loads Locality rows by id, by a set of ids, or by pincode ids filtered to a set of operational
 * statuses.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.OperationalStatus;
import com.dortavik.zoom.common.model.Locality;

import java.util.Collection;
import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface LocalityRepository extends CrudRepository<Locality, Long> {

  /**
   * Takes a primitive long and returns the entity itself, or null when no row matches, rather than
   * an Optional.
   */
  Locality findById(long id);

  List<Locality> findByIdIn(Collection<Long> ids);

  List<Locality> findByPincodeIdInAndStatusIn(
      List<Long> pincodeIds, List<OperationalStatus> statuses);
}
