/*
 * Loads the documents belonging to a DEPS record by its id, optionally narrowed to a list of
 * document types or to active rows only.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.DEPSDocumentType;
import com.dortavik.zoom.common.model.DEPSDocument;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface DEPSDocumentRepository extends CrudRepository<DEPSDocument, Long> {

  List<DEPSDocument> findByDepsId(Long depsId);

  List<DEPSDocument> findByDepsIdAndDepsDocumentTypeIn(Long depsId,
      List<DEPSDocumentType> documentTypes);

  List<DEPSDocument> findByDepsIdAndIsActiveTrue(Long depsId);
}
