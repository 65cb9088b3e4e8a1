/*
 * Finds DepsQueue rows for a task, optionally narrowed to one cnote, using queries Spring Data
 * derives from the method names.
 */
package com.dortavik.zoom.common.repository.mysql.instock;

import com.dortavik.zoom.common.model.instock.DepsQueue;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

/**
 * Repository for entity DepsQueue.
 */
public interface DepsQueueRepository extends CrudRepository<DepsQueue,Long> {

  List<DepsQueue> findByTaskIdAndCnote(Long taskId, String cnote);

  List<DepsQueue> findByTaskId(Long taskId);
}
