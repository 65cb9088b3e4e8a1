/*
 * Spring Data repository giving standard CRUD for FnDocumentHistory rows by Long id.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.FnDocumentHistory;

import org.springframework.data.repository.CrudRepository;

public interface FnDocumentHistoryRepository extends CrudRepository<FnDocumentHistory, Long> {}
