/*
 * Plain CRUD access to ForwardNoteHistory rows keyed by Long id, with no custom queries.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.ForwardNoteHistory;

import org.springframework.data.repository.CrudRepository;

public interface ForwardNoteHistoryRepository extends CrudRepository<ForwardNoteHistory, Long> {

}
