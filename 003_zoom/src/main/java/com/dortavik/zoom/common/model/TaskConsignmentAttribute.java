/*
 * JPA entity for task_consignment_attribute rows. Each row is a typed pair attached to one task
 * and one consignment: attributeType names the kind of attribute and attributeValue holds its
 * value as text, which nothing here parses.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.TaskConsignmentAttributeType;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "task_consignment_attribute")
@Entity
public class TaskConsignmentAttribute extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * Unlike the other fields, id has package access. Classes in this package can read or assign it
   * directly as well as through getId and setId.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  Long id;

  @Column(name = "task_id")
  private Long taskId;

  @Column(name = "consignment_id")
  private Long consignmentId;

  /**
   * Stored by constant name. No unique constraint is declared here, so several rows may share the
   * same task, consignment and type.
   */
  @Column(name = "attribute_type")
  @Enumerated(EnumType.STRING)
  private TaskConsignmentAttributeType attributeType;

  @Column(name = "attribute_value")
  private String attributeValue;

  public Long getId() {
    return id;
  }

  public Long getTaskId() {
    return taskId;
  }

  public Long getConsignmentId() {
    return consignmentId;
  }

  public TaskConsignmentAttributeType getAttributeType() {
    return attributeType;
  }

  public String getAttributeValue() {
    return attributeValue;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setTaskId(Long taskId) {
    this.taskId = taskId;
  }

  public void setConsignmentId(Long consignmentId) {
    this.consignmentId = consignmentId;
  }

  public void setAttributeType(TaskConsignmentAttributeType attributeType) {
    this.attributeType = attributeType;
  }

  public void setAttributeValue(String attributeValue) {
    this.attributeValue = attributeValue;
  }
}
