/*
 * Maps the outbound_deps_record_status_timeline table. Each row pairs a DEPS id and an outbound
 * DEPS record id with one OutboundDEPSStatus value, stored by name. Creation and deletion fields
 * come from AbstractCreateDeleteEntity, and Lombok supplies the accessors, the constructors and
 * the builder.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.OutboundDEPSStatus;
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

@Getter
@Setter
@NoArgsConstructor
@ToString
@AllArgsConstructor
@Builder
@Entity
@Table(name = "outbound_deps_record_status_timeline")
public class OutboundDEPSRecordStatusTimeLine extends AbstractCreateDeleteEntity implements Serializable {
  private static final long serialVersionUID = 1L;

  @Id
  @Column(name = "id")
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "deps_id")
  private Long depsId;

  /**
   * Plain id column with no JPA relationship, so there is no join, cascade or foreign-key check.
   * Callers must keep it pointing at an existing OutboundDEPSRecord id.
   */
  @Column(name = "outbound_deps_id")
  private Long outboundDEPSId;

  @Column(name = "outbound_deps_status")
  @Enumerated(EnumType.STRING)
  private OutboundDEPSStatus outboundDEPSStatus;

}
