/*
 * Maps cashbook_dispute_reason with only a database-generated id declared here, next to whatever
 * AbstractEntity maps.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * A reason that can be given when a cashbook entry is disputed.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
@Entity
@Table(name = "cashbook_dispute_reason")
public class CashbookDisputeReason extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * Identity column, filled in by the database on insert; null on an instance not yet persisted.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;
}
