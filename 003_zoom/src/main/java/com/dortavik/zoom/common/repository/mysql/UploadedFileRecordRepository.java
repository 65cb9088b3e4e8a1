/*
 * Finds active uploaded file records attached to an entity, given as a type plus a string id,
 * optionally narrowed by one or several file types. It also soft-deletes records by clearing their
 * is_active flag.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.EntityType;
import com.dortavik.zoom.common.enums.FileTypes;
import com.dortavik.zoom.common.model.UploadedFileRecord;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

public interface UploadedFileRecordRepository extends JpaRepository<UploadedFileRecord, Long> {
  List<UploadedFileRecord> findByEntityTypeAndEntityIdAndIsActiveTrue(
      EntityType entityType, String entityId);

  List<UploadedFileRecord> findByEntityTypeAndEntityIdAndFileTypeAndIsActiveTrue(
      EntityType entityType, String entityId, FileTypes fileType);

  List<UploadedFileRecord> findByEntityTypeAndEntityIdAndFileTypeInAndIsActiveTrue(
      EntityType entityType, String entityId, List<FileTypes> fileTypes);

  List<UploadedFileRecord> findByIdIn(Iterable<Long> ids);

  @Modifying
  @Transactional
  @Query(nativeQuery = true,
         value = "Update uploaded_file_record u set u.is_active = 0 where u.id in ?1")
  void markEnteriesInactive(List<Long> ids);
}
