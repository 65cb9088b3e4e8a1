/*
 * Gives plain CRUD access to QC volume detail metadata rows, with no extra queries.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.QcVolumeDetailsMetadata;

import org.springframework.data.repository.CrudRepository;

public interface QcVolumeDetailMetadataRepository extends CrudRepository<QcVolumeDetailsMetadata, Long> {
}
