/*
 * Spring Data repository for DepsManifestMapping rows, filtered by manifest ids or record ids
 * together with an Integer active flag.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.DepsManifestMapping;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface DepsManifestMappingRepository extends CrudRepository<DepsManifestMapping, Long> {

	/**
	 * The active flag is an Integer, so the caller passes the stored flag value itself.
	 */
	List<DepsManifestMapping> findByManifestIdInAndIsActive(List<Long> depsManifestIds, Integer active);

	List<DepsManifestMapping> findByDepsIdInAndIsActive(List<Long> depsIds, Integer active);
}
