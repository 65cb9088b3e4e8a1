/*
 * Spring Data repository linking documents to FN ids, with lookups by id batch, FN id and active
 * flag, or document id.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.DocumentFNMapping;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface DocumentFNMappingRepository extends CrudRepository<DocumentFNMapping, Long> {

  List<DocumentFNMapping> findByIdIn(List<Long> ids);

  List<DocumentFNMapping> findByFnIdAndIsActive(Long fnId, Boolean isActive);

  /**
   * Single result per document and FN pair: null when absent, an exception if duplicated.
   */
  DocumentFNMapping findByDocumentIdAndFnId(Long documentId, Long fnId);

  List<DocumentFNMapping> findByDocumentId(Long documentId);

  /**
   * Sorts the document's mappings newest first by createdAt and returns only the first, or null
   * when none exist.
   */
  DocumentFNMapping findTop1ByDocumentIdOrderByCreatedAtDesc(Long documentId);
}
