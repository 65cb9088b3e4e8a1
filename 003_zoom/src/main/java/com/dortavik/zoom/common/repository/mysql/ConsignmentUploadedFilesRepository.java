/*
 * Finds files uploaded against consignments by consignment id, S3 URL, file type, update window or
 * cnote. Derived finders take the FileTypes enum. The native queries take the type as the stored
 * string and, for cnote lookups, resolve the consignment id with a subquery on the consignment
 * table.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.FileTypes;
import com.dortavik.zoom.common.model.ConsignmentUploadedFiles;

import java.math.BigInteger;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import org.joda.time.DateTime;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

public interface ConsignmentUploadedFilesRepository extends CrudRepository<ConsignmentUploadedFiles, Long> {

  List<ConsignmentUploadedFiles> findByConsignmentId(Long id);

  ConsignmentUploadedFiles findByS3URL(String s3ImgUri);

  List<ConsignmentUploadedFiles> findByFileTypesAndConsignmentId(FileTypes pOD, Long consignmentId);

  List<ConsignmentUploadedFiles> findByConsignmentIdInAndFileTypesInOrderByIdAsc(
      Collection<Long> consignmentIds, List<FileTypes> fileTypes);

  /**
   * Top1 with descending creation time returns the newest file of the type, or null when there is
   * none.
   */
  ConsignmentUploadedFiles findTop1ByFileTypesAndConsignmentIdOrderByCreatedAtDesc(
      FileTypes pdr, Long consignmentId);

  List<ConsignmentUploadedFiles> findByFileTypesAndLastUpdatedAtBetween(FileTypes fileTypes,
      DateTime start, DateTime end);

  List<ConsignmentUploadedFiles> findByIdIn(List<Long> latestPodIds);

  /**
   * The ascending variant returns the oldest file, wrapped in an Optional instead of null.
   */
  Optional<ConsignmentUploadedFiles> findTop1ByFileTypesAndConsignmentIdOrderByCreatedAtAsc(
      FileTypes pOD, Long consignmentId);

  /**
   * Overloads the derived method name but runs native SQL instead. It resolves the active
   * consignment for the cnote and orders by id rather than created_at to pick the newest row.
   */
  @Query(nativeQuery = true, value = "select * from consignment_uploaded_files where consignment_id=(select id from consignment where cnote=?2 and is_active=1) and file_types=?1 order by id desc limit 1")
  ConsignmentUploadedFiles findTop1ByFileTypesAndConsignmentIdOrderByCreatedAtDesc(
      String fileTypes, String cNote);

  @Query(nativeQuery=true,value = "SELECT * from consignment_uploaded_files "
      + "WHERE consignment_id in (:consignmentId) AND "
      + "file_types = :fileTypes ")
  List<ConsignmentUploadedFiles> findConsignmentUploadedFilesByConsignmentIdAndAndFileTypes(
          @Param("consignmentId") Collection<Long> consignmentIds, @Param("fileTypes") String fileTypes);

  @Query(nativeQuery = true, value = "SELECT * from consignment_uploaded_files where consignment_id =?2 and file_types =?1")
  ConsignmentUploadedFiles findByConsignmentIdAndFileType(String fileType, BigInteger consignmentId);

  /**
   * Unlike the earlier cnote query, this subquery does not filter the consignment on is_active.
   */
  @Query(nativeQuery = true, value = "SELECT * from consignment_uploaded_files where file_types =?1 and consignment_id =(Select id from consignment where cnote=?2 )")
  ConsignmentUploadedFiles findByFileTypeAndCnote(String fileType, String cnote);
}
