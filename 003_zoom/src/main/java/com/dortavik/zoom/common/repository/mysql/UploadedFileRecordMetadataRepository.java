/*
 * Fetches the metadata row linked to an uploaded file record, alongside the standard JPA
 * repository operations.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.UploadedFileMetadata;

import org.springframework.data.jpa.repository.JpaRepository;

public interface UploadedFileRecordMetadataRepository extends JpaRepository<UploadedFileMetadata, Long> {
  UploadedFileMetadata findByUploadedFileRecordId(Long uploadedFileRecordId);
}
