/*
 * Loads boxes by id, barcode, consignment or cnote, and reports which of a set of barcodes already
 * exist.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.Box;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

public interface BoxRepository extends CrudRepository<Box, Long> {

  List<Box> findByIdIn(List<Long> boxIds);

  Box findByBarCode(String barCode);

  List<Box> findByBarCodeIn(Collection<String> barCodes);

  List<Box> findByConsignmentId(Long consignmentId);

  /**
   * JPQL projection that returns only barcodes as a Set, so duplicate barcodes collapse; isActive
   * is compared as an int.
   */
  @Query("select b.barCode from Box b "
      + "where b.consignmentId = :consignmentId and b.isActive = :isActive")
  Set<String> findBarcodesByConsignmentIdInAndIsActive(
      @Param("consignmentId") Long consignmentId,
      @Param("isActive") int isActive);

  List<Box> findByConsignmentIdIn(Collection<Long> consignmentIds);

  List<Box> findByCnote(String cnote);

  /**
   * Returns the subset of the given barcodes that are already stored; for example, given A, B and
   * C with only B stored, it returns {B}.
   */
  @Query("SELECT B.barCode FROM Box B WHERE B.barCode IN :barCodes")
  Set<String> findExistingBarcodes(@Param("barCodes") List<String> items);

  /**
   * Native SQL with no is_active condition, so every box of the consignment is returned.
   */
  @Query(value = "SELECT B.* FROM box B WHERE B.consignment_id = :consignmentId", nativeQuery = true)
  List<Box> findByConsignmentIdIncludingInactive(@Param("consignmentId") Long consignmentId);

  /**
   * Same query for several consignments at once.
   */
  @Query(value = "SELECT B.* FROM box B WHERE B.consignment_id in (:consignmentIds)", nativeQuery = true)
  List<Box> findByConsignmentIdInIncludingInactive(@Param("consignmentIds") Collection<Long> consignmentIds);

}
