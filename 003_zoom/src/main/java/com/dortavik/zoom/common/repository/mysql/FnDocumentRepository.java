/*
 * Loads FnDocument rows from fn_document, either directly by id, barcode or consignment with file
 * type, or through the content ids linked to an fn id in the fn_details and fn_details_history
 * tables.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.FileTypes;
import com.dortavik.zoom.common.model.FnDocument;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;

public interface FnDocumentRepository extends CrudRepository<FnDocument, Long> {

  List<FnDocument> findByIdIn(List<Long> ids);

  FnDocument findOneById(Long id);

  /**
   * Follows only fn_details links with is_active=1, so a document whose link was deactivated drops
   * out here but still appears in findHistoryByFnId, which ignores that flag.
   */
  @Query(
      nativeQuery = true,
      value =
          "SELECT D.* from fn_document D where D.id in (select DFM.content_id "
              + "from fn_details DFM where DFM.fn_id=?1 and DFM.is_active=1)")
  List<FnDocument> findByFnId(Long fnId);

  @Query(
      nativeQuery = true,
      value =
          "SELECT D.* from fn_document D where D.id in (select DFMH.content_id "
              + "from fn_details_history DFMH where DFMH.fn_id=?1)")
  List<FnDocument> findHistoryByFnId(Long fnId);

  FnDocument findByConsignmentIdAndFileType(Long consignmentId, FileTypes fileType);

  /**
   * Picks the highest id when several documents share a consignment and file type, whereas
   * findByConsignmentIdAndFileType fails if more than one row matches.
   */
  FnDocument findTop1ByConsignmentIdAndFileTypeOrderByIdDesc(Long consignmentId,
      FileTypes fileType);

  FnDocument findByBarcode(String barcode);
}
