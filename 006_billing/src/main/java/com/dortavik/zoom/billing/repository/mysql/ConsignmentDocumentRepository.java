/*
 * Reads active ConsignmentDocument rows by consignment book and document type, for one book or a
 * list of books, as a single row or as lists.
 */
package com.dortavik.zoom.billing.repository.mysql;

import com.dortavik.zoom.billing.entity.mysql.ConsignmentDocument;
import com.dortavik.zoom.billing.enums.DocumentType;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ConsignmentDocumentRepository extends JpaRepository<ConsignmentDocument, Long> {

  /**
   * Single-result lookup: null when the book has no active document of that type, and an exception
   * from Spring Data if it has several.
   */
  ConsignmentDocument findByCnBookIdAndDocumentTypeAndIsActiveIsTrue(Long id,
      DocumentType documentType);

  List<ConsignmentDocument> findAllByCnBookIdAndDocumentTypeAndIsActiveIsTrue(Long cnBookId,
      DocumentType documentType);

  List<ConsignmentDocument> findAllByCnBookIdInAndIsActiveIsTrue(List<Long> cnBookIdList);

  List<ConsignmentDocument> findAllByCnBookIdAndIsActiveIsTrue(Long id);

  List<ConsignmentDocument> findByCnBookIdInAndDocumentTypeAndIsActiveIsTrue(List<Long> cnBookIds,
      DocumentType documentType);

}
