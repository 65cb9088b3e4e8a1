/*
 * JPA entity for ce_escalation_alerts recording an alert id and type against a consignment, with
 * an int active flag. FieldDefaults makes the unmodified fields private. The no-args constructor
 * serves JPA, while the all-args constructor backs the builder.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.CEEscalatedAlertType;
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

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.FieldDefaults;

@Entity
@Table(name = "ce_escalation_alerts")
@Setter
@Getter
@AllArgsConstructor
@NoArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE)
@Builder
public class CEEscalatedAlert extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  Long id;

  /**
   * An int, not a Boolean, so it defaults to 0 and cannot be null.
   */
  @Column(name = "is_active")
  int isActive;

  @Column(name = "consignment_id")
  Long consignmentId;

  /**
   * The camel-case column names alertID and alertType are used exactly as written here, so the
   * table must spell them the same way.
   */
  @Column(name = "alertID")
  String alertId;

  /**
   * Persisted as the enum constant's name.
   */
  @Column(name = "alertType")
  @Enumerated(EnumType.STRING)
  CEEscalatedAlertType alertType;

}
