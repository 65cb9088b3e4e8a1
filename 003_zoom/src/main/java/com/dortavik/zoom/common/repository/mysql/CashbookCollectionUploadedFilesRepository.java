/*
 * Stores files uploaded against cashbook collections and fetches those belonging to any of a batch
 * of collection ids.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.CashbookCollectionUploadedFiles;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface CashbookCollectionUploadedFilesRepository
    extends CrudRepository<CashbookCollectionUploadedFiles, Long> {

  List<CashbookCollectionUploadedFiles> findByCashbookCollectionIdIn(
      List<Long> cashbookCollectionIds);
}
