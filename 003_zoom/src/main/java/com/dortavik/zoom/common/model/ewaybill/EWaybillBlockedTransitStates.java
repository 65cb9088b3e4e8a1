/*
 * JPA entity for the ewaybill_blocked_transit_state table, where each row pairs a from state with
 * a to state, and the Auditable annotation names an audit table of the same name. It declares no
 * constructor, so it keeps the implicit no-argument constructor that JPA uses.
 */
package com.dortavik.zoom.common.model.ewaybill;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.enums.States;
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

import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "ewaybill_blocked_transit_state")
@Auditable(auditTableName = "ewaybill_blocked_transit_state")
@Getter
@Setter
public class EWaybillBlockedTransitStates extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "from_state")
  @Enumerated(EnumType.STRING)
  private States fromState;

  @Column(name = "to_state")
  @Enumerated(EnumType.STRING)
  private States toState;

}
