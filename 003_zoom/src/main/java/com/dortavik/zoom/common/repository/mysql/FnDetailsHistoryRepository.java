/*
 * Spring Data repository giving standard CRUD for FnDetailsHistory rows by Long id.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.FnDetailsHistory;

import org.springframework.data.repository.CrudRepository;

public interface FnDetailsHistoryRepository extends CrudRepository<FnDetailsHistory, Long> {}
