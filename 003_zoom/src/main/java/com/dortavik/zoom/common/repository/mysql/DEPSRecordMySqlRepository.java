/*
 * Spring Data repository over DEPSRecord rows, keyed by Long id, that finds records by box,
 * barcode, cNote, new cNote, location, task and consignment. Spring derives most queries from the
 * method names. The rest carry explicit JPQL or native SQL in their annotations, and that text
 * decides the filter, not the method name. Nearly every finder adds an is-active-true condition,
 * so soft-deleted rows are skipped. Only the finders that say otherwise return inactive rows as
 * well.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.DEPSStatus;
import com.dortavik.zoom.common.enums.DEPSType;
import com.dortavik.zoom.common.enums.ZoomTripType;
import com.dortavik.zoom.common.model.DEPSRecord;

import java.math.BigInteger;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

public interface DEPSRecordMySqlRepository extends CrudRepository<DEPSRecord, Long> {

  List<DEPSRecord> findByDepsStatusAndIsActiveTrue(DEPSStatus depsStatus);

  List<DEPSRecord> findByBoxIdAndIsActiveTrue(Long boxId);

  List<DEPSRecord> findByBoxIdInAndIsActiveTrueAndDepsStatus(List<Long> boxId, DEPSStatus depsStatus);

	/**
	 * The parameter named boxId is matched against barcode, because derived queries bind arguments
	 * by position in the method name.
	 */
	List<DEPSRecord> findBycNoteAndDepsStatusAndDepsTypeAndBarcodeInAndIsActiveTrue(String consignmentNumber,
			DEPSStatus depsStatus, DEPSType dispatchDeps, Collection<String> boxId);

  List<DEPSRecord> findByBarcodeAndInboundLocationIdAndDepsTypeAndIsActiveTrue(String barcode, Long id, DEPSType outboundEvent);

	@Query(nativeQuery = true, value = "select exists(select id from deps_record WHERE consignment_id = ?1 AND deps_status = ?2 AND deps_type = ?3 and is_active = 1)") 
	BigInteger findByConsignmentIdAndDepsStatusAndDepsTypeAndIsActiveTrue(@Param("consignmentId") Long consignmentId, @Param("status") String status, @Param("type") String type);

	/**
	 * GROUP BY makes each matching consignment id appear once, however many active records it has.
	 * For example, ids [5, 7, 9] with two matching rows for 5 and none for 7 yield [5, 9].
	 */
	@Query(value = "select consignmentId FROM DEPSRecord WHERE depsStatus=:status AND depsType=:type AND (consignmentId IN (:consignmentIds)) AND isActive=1 GROUP BY consignmentId HAVING COUNT(id) > 0")
	List<Long> findByConsignmentIdInAndDepsStatusAndDepsTypeAndIsActiveTrue(@Param("consignmentIds") List<Long> consignmentIds, @Param("status") DEPSStatus status,
	                                                                        @Param("type") DEPSType type);

	/**
	 * Matches records in the box list or with the given task, then keeps only those in the given
	 * status that are active. With a null taskId, the equality test is never true, so only the box
	 * branch can match.
	 */
	@Query(value = "select D FROM DEPSRecord D WHERE (D.boxId IN (:boxId) or D.taskId=:taskId) AND D.depsStatus=:status and D.isActive=1")
  List<DEPSRecord> findByBoxIdInAndIsActiveTrueAndDepsStatusOrTaskId(@Param("boxId") List<Long> boxId, @Param("status") DEPSStatus depsStatus, @Param("taskId") Long taskId);

  /**
   * Same filter as the single-status variant, but the status must be one of the given list.
   */
  @Query(value = "select D FROM DEPSRecord D WHERE (D.boxId IN (:boxId) or D.taskId=:taskId) AND D.depsStatus IN (:status) and D.isActive=1")
  List<DEPSRecord> findByBoxIdInAndIsActiveTrueAndDepsStatusInOrTaskId(@Param("boxId") List<Long> boxId, @Param("status") List<DEPSStatus> depsStatus, @Param("taskId") Long taskId);

  List<DEPSRecord> findByDepsStatusAndDepsTypeAndBarcodeInAndIsActiveTrue(DEPSStatus depsStatus, DEPSType depsType, List<String> boxId);

  List<DEPSRecord> findByBarcodeAndInboundLocationIdAndDepsTypeAndDepsStatusAndIsActiveTrue(
      String barcode, Long inboundLocationId, DEPSType inbound, DEPSStatus depsStatus);

	List<DEPSRecord> findByBarcodeInAndInboundLocationIdAndDepsStatusAndIsActiveTrue(
			Collection<String> barcode, Long inboundLocationId, DEPSStatus depsStatus);

	List<DEPSRecord> findByInboundLocationIdAndDepsStatusAndIsActiveTrue(Long inboundLocationId, DEPSStatus depsStatus);

  List<DEPSRecord> findByInboundLocationIdAndDepsStatusInAndIsActiveTrue(Long inboundLocationId,
      List<DEPSStatus> depsStatus);

  List<DEPSRecord> findByIdIn(List<Long> depsIds);

  List<DEPSRecord> findByInitialDepsTypeAndBarcodeAndIsActiveTrue(DEPSType depsType, String barcode);

  List<DEPSRecord> findByInitialDepsTypeAndBarcodeInAndIsActiveTrue(DEPSType depsType, Collection<String> barcodes);

  List<DEPSRecord> findByIdInAndDepsStatusAndDepsTypeAndIsActiveTrue(Collection<Long> crossDEPSIncludeBox,
      DEPSStatus arrivalHandover, DEPSType crossDeps);

  List<DEPSRecord> findByDepsStatusAndDepsTypeAndBarcodeAndIsActiveTrue(DEPSStatus depsStatus,
      DEPSType depsType, String barcode);

  List<DEPSRecord> findByTaskIdAndIsActiveTrue(Long taskId);

  List<DEPSRecord> findBycNoteAndInboundLocationIdAndDepsTypeAndDepsStatusAndIsActiveTrue(
      String consignmentNumber, Long locationId, DEPSType depsType, DEPSStatus done);

  /**
   * Returns one matching record, or null when none match. No ordering is given, so when several
   * match, which one comes back is up to the database.
   */
  DEPSRecord findTopBycNoteAndInboundLocationIdAndDepsTypeAndDepsStatusAndIsActiveTrue(
      String consignmentNumber, Long locationId, DEPSType depsType, DEPSStatus done);

  /**
   * CreatedAt must be strictly before the cut-off; a record created exactly at cutOffTime is not
   * returned.
   */
  List<DEPSRecord> findByDepsStatusAndDepsTypeAndCreatedAtLessThanAndIsActiveTrue(
      DEPSStatus status, DEPSType type, DateTime cutOffTime);

  List<DEPSRecord> findBycNoteAndInitialDepsTypeAndDepsStatusAndIsActiveTrue(String cnote, DEPSType initialDepsType, DEPSStatus status);

  List<DEPSRecord> findByNewCnoteAndInitialDepsTypeAndDepsStatusAndIsActiveTrue(String cnote, DEPSType initialDepsType, DEPSStatus status);

  List<DEPSRecord> findByInboundLocationIdAndNewCnoteInAndBarcodeInAndInitialDepsTypeAndDepsStatusAndIsActiveTrue(
      Long locationId, List<String> newCnotes, List<String> barcodes, DEPSType initialDepsType, DEPSStatus status);

  /**
   * Keeps records whose type is anything other than the given depsType.
   */
  List<DEPSRecord> findBycNoteInAndInboundLocationIdAndDepsTypeNotAndDepsStatusAndIsActiveTrue(
      List<String> cnotes, Long location, DEPSType depsType, DEPSStatus status);

  List<DEPSRecord> findBycNoteAndDepsTypeInAndIsActiveTrue(String cNote, List<DEPSType> depsTypes);

	List<DEPSRecord> findBycNoteAndIsActiveTrue(String cNote);

	List<DEPSRecord> findByNewCnoteInAndDepsTypeAndDepsStatusAndIsActiveTrue(
			List<String> cNotes, DEPSType initialDepsType, DEPSStatus status);

	List<DEPSRecord> findByInboundLocationIdAndNewCnoteInAndDepsTypeInAndDepsStatusAndIsActiveTrue(Long locationId, List<String> cNotes,
			List<DEPSType> depsTypes, DEPSStatus status);

  List<DEPSRecord> findByNewCnoteInAndDepsTypeInAndDepsStatusAndIsActiveTrue(
			Collection<String> cNotes, List<DEPSType> depsTypes, DEPSStatus status);

	List<DEPSRecord> findBycNoteInAndIsActiveTrue(Collection<String> consignmentNumbers);

	List<DEPSRecord> findByNewBarcodeAndIsActiveTrueAndDepsStatus(String newBarcode, DEPSStatus status);
	
  List<DEPSRecord> findByNewBarcodeInAndIsActiveTrueAndDepsStatusAndDepsType(
      List<String> newBarcodes, DEPSStatus depsStatus, DEPSType depsType);

  List<DEPSRecord> findByNewBarcodeInAndIsActiveTrueAndDepsStatusInAndDepsType(
			Collection<String> newBarcodes, List<DEPSStatus> depsStatusList, DEPSType depsType);

	/**
	 * The Set is matched against newBarcode, within one task and type.
	 */
	List<DEPSRecord> findByNewBarcodeInAndTaskIdAndIsActiveTrueAndDepsType(
			Set<String> slaBreachedBarcodes, Long taskId, DEPSType depsType);

  /**
   * Returns only records with no parent record.
   */
  List<DEPSRecord> findByBarcodeInAndParentDEPSIdIsNullAndIsActiveTrue(Collection<String> barcode);

  List<DEPSRecord> findByBarcodeInAndIsActiveTrue(List<String> barcodes);

  /**
   * Returns the record with the given id plus every record whose parent is parentDepsId, both
   * limited to active rows. Passing the same value for both, e.g. 10 and 10, returns record 10
   * together with its children.
   */
  @Query(value = "select D FROM DEPSRecord D WHERE (D.id = :depsId or D.parentDEPSId=:parentDepsId) AND D.isActive=1")
  List<DEPSRecord> findByIdOrParentDEPSIdAndIsActiveTrue(@Param("depsId") Long depsId, @Param("parentDepsId") Long parentDepsId);

  List<DEPSRecord> findByTaskIdAndDepsStatusAndDepsTypeAndBarcodeInAndIsActiveTrue(
			Long taskId, DEPSStatus status, DEPSType depsType, List<String> collect);

	/**
	 * Has no active filter, so inactive records are included.
	 */
	List<DEPSRecord> findByTripTypeIn(ZoomTripType tripType);

	/**
	 * CreatedAt must be strictly after afterDateTime.
	 */
	List<DEPSRecord> findByInboundLocationIdAndDepsTypeInAndIsActiveTrueAndCreatedAtGreaterThan(Long locationId, List<DEPSType> depsTypes, DateTime afterDateTime);

	/**
	 * Has no active filter; all records for the consignment come back, active or not.
	 */
	List<DEPSRecord> findByConsignmentId(Long currentCnoteId);

	/**
	 * The caller chooses the active flag, so this can find inactive records too.
	 */
	List<DEPSRecord> findBycNoteAndDepsStatusAndIsActive(String consignmentNumber, DEPSStatus status, Boolean isActive);

	/**
	 * Native SQL returns 1 if any active record for the consignment is in the given status, else
	 * 0. Status is compared as a string.
	 */
	@Query(nativeQuery = true, value = "select exists( select id from deps_record where consignment_id = :consignmentId and deps_status = :depsStatus and is_active = 1 )")
	BigInteger doesOpenActiveDepsRecordExistForCnote(@Param("consignmentId") Long consignmentId, @Param("depsStatus") String depsStatus);
}
