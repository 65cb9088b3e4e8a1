/*
 * JPA entity for the outbound_deps_rca_record table, holding up to five free-text reasons plus
 * actions, responsibility and applicability against a deps id and an outbound deps id, and an
 * optional rcaDoneAt time. It extends AbstractCreateDeleteEntity and is Serializable. Lombok adds
 * accessors, both constructors, a builder and a toString that, with callSuper left false, prints
 * only the fields declared here.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractCreateDeleteEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import org.hibernate.annotations.Type;
import org.joda.time.DateTime;

@Getter
@Setter
@ToString
@Entity
@Table(name = "outbound_deps_rca_record")
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class OutboundDEPSRCARecord extends AbstractCreateDeleteEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * IDENTITY generation leaves id null until the row is inserted.
   */
  @Id
  @Column(name = "id")
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "deps_id")
  private Long depsId;

  @Column(name = "outbound_deps_id")
  private Long outboundDepsId;
  
  /**
   * The five reason columns are independent nullable strings, and nothing here orders them or
   * requires earlier ones to be filled first.
   */
  @Column(name = "reason1")
  private String reason1;

  @Column(name = "reason2")
  private String reason2;

  @Column(name = "reason3")
  private String reason3;

  @Column(name = "reason4")
  private String reason4;

  @Column(name = "reason5")
  private String reason5;

  @Column(name = "actions")
  private String actions;

  @Column(name = "responsibility")
  private String responsibility;

  @Column(name = "applicability")
  private String applicability;
  
  /**
   * Unlike startTime and endTime in NetworkNlhStateMonitor, this column is declared nullable, so a
   * record can be saved before rcaDoneAt is known. It is protected rather than private.
   */
  @Column(nullable = true, name = "rca_done_at")
  @Temporal(TemporalType.TIMESTAMP)
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  protected DateTime rcaDoneAt;
}
