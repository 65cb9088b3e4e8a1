/*
 * Stores files uploaded against cashbook deposits and fetches those attached to any deposit id in
 * the given list.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.CashbookDepositUploadedFiles;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface CashbookDepositUploadedFilesRepository
    extends CrudRepository<CashbookDepositUploadedFiles, Long> {

  List<CashbookDepositUploadedFiles> findByCashbookDepositIdIn(List<Long> depositId);
}
