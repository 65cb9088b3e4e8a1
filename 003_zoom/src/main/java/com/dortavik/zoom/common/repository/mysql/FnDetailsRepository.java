/*
 * Spring Data repository for FnDetails rows, read by id, by fnId, by content id, or by both
 * together.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.FnDetails;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface FnDetailsRepository extends CrudRepository<FnDetails, Long> {

    List<FnDetails> findByIdIn(List<Long> ids);

    List<FnDetails> findByFnIdAndIsActive(Long fnId, Boolean isActive);

	/**
	 * Returns null when nothing matches; several matches make Spring Data throw.
	 */
	FnDetails findByContentIdAndFnId(Long shortContentId, Long fnId);

	List<FnDetails> findByContentId(Long shortContentId);

	/**
	 * Returns the newest row for the content by createdAt, active or not, or null when there is
	 * none.
	 */
	FnDetails findTop1ByContentIdOrderByCreatedAtDesc(Long shortContentId);

	/**
	 * Same as the unfiltered variant, but only active rows are considered.
	 */
	FnDetails findTop1ByContentIdAndIsActiveTrueOrderByCreatedAtDesc(Long shortContentId);

    List<FnDetails> findByFnId(Long fnId);
}
