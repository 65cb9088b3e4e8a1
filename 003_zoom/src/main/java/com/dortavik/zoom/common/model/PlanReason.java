/*
 * Maps a plan_reason row that links a consignment id and a plan id to a TripAutoplanReason and a
 * string-to-string metadata map.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.converter.JsonConverter;
import com.dortavik.zoom.common.enums.TripAutoplanReason;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor
@Entity
@Table(name = "plan_reason")
public class PlanReason extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  /**
   * The reason is stored by constant name, so renaming a TripAutoplanReason constant breaks
   * reading existing rows.
   */
  @Column(name = "autoplan_reason")
  @Enumerated(EnumType.STRING)
  private TripAutoplanReason autoplanReason;

  /**
   * JsonConverter turns the whole map into the single metadata column on write and back into a Map
   * on read, so its entries are not stored as separate rows or columns.
   */
  @Column(name = "metadata")
  @Convert(converter = JsonConverter.class)
  private Map<String, String> metadata;

  @Column(name = "consignment_id")
  private Long consignmentId;

  @Column(name = "plan_id")
  private Long planId;
}
