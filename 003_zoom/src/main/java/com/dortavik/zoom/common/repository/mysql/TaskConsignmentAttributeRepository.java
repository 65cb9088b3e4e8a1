/*
 * Spring Data CRUD repository for TaskConsignmentAttribute rows, filtered by task and attribute
 * type and optionally narrowed to one consignment.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.TaskConsignmentAttributeType;
import com.dortavik.zoom.common.model.TaskConsignmentAttribute;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface TaskConsignmentAttributeRepository
    extends CrudRepository<TaskConsignmentAttribute, Long> {

  /**
   * The first parameter is matched against the task id.
   */
  List<TaskConsignmentAttribute> findByTaskIdAndAttributeType(
      Long id, TaskConsignmentAttributeType taskConsignmentAttributeType);

  /**
   * This narrows the previous lookup to the attributes of one consignment within the task.
   */
  List<TaskConsignmentAttribute> findByTaskIdAndConsignmentIdAndAttributeType(
      Long id, Long consignmentId, TaskConsignmentAttributeType taskConsignmentAttributeType);
}
