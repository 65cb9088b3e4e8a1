/*
 * A JPA entity for table deps_record_reason whose rows tie a DEPS id and an outbound DEPS id to an
 * OutboundDEPSReason. The class uses plain @Builder over the all-args constructor, so the builder
 * sets only the fields declared here and not the inherited ones.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.OutboundDEPSReason;
import com.dortavik.zoom.common.pojo.AbstractCreateDeleteEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Entity
@Table(name = "deps_record_reason")
@Getter
@Setter
@Builder
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class DEPSRecordReason extends AbstractCreateDeleteEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  @Id
  @Column(name = "id")
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "deps_id")
  private Long depsId;

  @Column(name = "outbound_deps_id")
  private Long outboundDepsId;

  /**
   * Stored by constant name, so renaming an OutboundDEPSReason constant breaks reading rows
   * already saved.
   */
  @Column(name = "outbound_deps_reason")
  @Enumerated(EnumType.STRING)
  private OutboundDEPSReason outboundDEPSReason;
}
