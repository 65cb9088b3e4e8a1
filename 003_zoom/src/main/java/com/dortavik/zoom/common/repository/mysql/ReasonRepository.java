/*
 * Reads reason rows by reason and sub-reason pair, by id or by component name. A cache keeps the
 * full list.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.Reason;

import java.util.List;

import org.springframework.cache.annotation.Cacheable;
import org.springframework.data.repository.CrudRepository;

public interface ReasonRepository extends CrudRepository<Reason, Long> {

	/**
	 * The whole list is cached under "reason" with no unless condition, and nothing in this
	 * interface evicts it, so later changes to rows are not seen through this method while the
	 * entry lives.
	 */
	@Override
	@Cacheable(cacheNames = "reason")
	List<Reason> findAll();

	/**
	 * Single result: null when no pair matches, an exception when several do.
	 */
	Reason findByReasonAndSubReason(String reason, String subReason);

	Reason findOneById(Long id);

	List<Reason> findByCpbComponentName(String cpbComponentName);
}
