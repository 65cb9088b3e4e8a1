/*
 * Looks up sectional TAT rows by from and to location, by active flag, or by either end. The
 * active pair lookup is cached.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.SectionalTAT;

import java.util.List;

import org.springframework.cache.annotation.Cacheable;
import org.springframework.data.repository.CrudRepository;

public interface SectionalTATRepository extends CrudRepository<SectionalTAT, Long> {

	List<SectionalTAT> findByIsActive(Boolean isActive);

	/**
	 * Ignores the active flag, so a pair with both an active and an inactive row makes this
	 * single-result call throw.
	 */
	SectionalTAT findByFromLocationIdAndToLocationId(Long fromLocationId, Long toLocationId);

	/**
	 * Only non-null results are cached, so a pair with no matching row is queried again on every
	 * call.
	 */
	@Cacheable(cacheNames = "sectional_tat_from_to_active", unless = "#result == null")
	SectionalTAT findByFromLocationIdAndToLocationIdAndIsActive(Long fromLocationId,
			Long toLocationId, Boolean isActive);

  List<SectionalTAT> findByFromLocationId(Long fromLocationId);

  /**
   * Returns rows whose from location equals the first id or whose to location equals the second.
   */
  List<SectionalTAT> findByFromLocationIdOrToLocationId(Long fromLocationId, Long toLocationId);
}
