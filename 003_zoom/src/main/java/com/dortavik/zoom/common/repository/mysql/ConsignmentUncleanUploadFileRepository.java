/*
 * Looks up active unclean records tied to consignment upload files, by consignment, by upload
 * file, by creation time or through a consignment's latest POD file.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.ConsignmentUncleanUploadFilesRecord;

import java.util.Collection;
import java.util.List;

import org.joda.time.DateTime;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;

public interface ConsignmentUncleanUploadFileRepository extends
    CrudRepository<ConsignmentUncleanUploadFilesRecord, Long> {

  List<ConsignmentUncleanUploadFilesRecord> findByConsignmentIdAndIsActiveTrue(
      Long consignmentId);

  /**
   * The subquery picks the highest-id POD upload file for the cnote, and one active record for
   * that file is returned. With no POD file the equality compares with NULL, so the result is
   * null.
   */
  @Query(value="SELECT CUN.* from consignment_unclean_uploaded_files_record CUN where CUN.is_active = 1 AND CUN.consignment_upload_file_id = "
      + "(select CUF.id from consignment_uploaded_files CUF JOIN consignment C on CUF.consignment_id = C.id "
      + "where C.cnote = ?1 and CUF.file_types='POD' ORDER BY CUF.id DESC LIMIT 1) LIMIT 1",nativeQuery = true)
  ConsignmentUncleanUploadFilesRecord findLatestPODUncleanRemarkByCnoteAndIsActiveTrue(String cnote);

  ConsignmentUncleanUploadFilesRecord findByConsignmentUploadFileIdAndIsActiveTrue(Long consignmentUploadFileId);

  List<ConsignmentUncleanUploadFilesRecord> findByConsignmentUploadFileIdInAndIsActiveTrue(
      Collection<Long> latestPodIds);

  /**
   * Matches strictly after the given time, so equal timestamps are excluded.
   */
  List<ConsignmentUncleanUploadFilesRecord> findByCreatedAtGreaterThanAndIsActiveTrue(
      DateTime date);

  List<ConsignmentUncleanUploadFilesRecord> findByConsignmentIdInAndIsActiveTrue(
          Collection<Long> consignmentIds);
}
