/*
 * Gives plain CRUD access to volume details metadata rows and declares no queries of its own.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.VolumeDetailsMetadata;

import org.springframework.data.repository.CrudRepository;

public interface VolumeDetailsMetadataRepository extends CrudRepository<VolumeDetailsMetadata, Long> {
}
