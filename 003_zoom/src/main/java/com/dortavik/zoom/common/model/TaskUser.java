/*
 * JPA entity for task_user; each row joins one OATaskAssignment through the task_id column and
 * carries its own status and active flag.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.TaskStatus;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * A user assigned to an OA task, with the user's own status on it.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
@Entity
@Table(name = "task_user")
public class TaskUser extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  /**
   * Many-to-one and eager by default, so loading a TaskUser also loads its OATaskAssignment.
   */
  @ManyToOne
  @JoinColumn(name = "task_id")
  private OATaskAssignment task;

  /**
   * A plain user id, unlike task: no User is joined or checked.
   */
  @Column(name = "user_id")
  private Long userId;

  /**
   * Stored by name; renaming a TaskStatus constant breaks reading old rows.
   */
  @Column(name = "task_status")
  @Enumerated(EnumType.STRING)
  private TaskStatus taskStatus;

  @Column(name = "is_active")
  private Boolean isActive;
}
