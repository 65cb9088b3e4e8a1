package com.dortavik.finance.entity.mysql;

import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.PrePersist;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.annotations.Type;
import org.joda.time.DateTime;

/**
 * One state change of an entity (e.g. a consignment book moving from UNBILLED to BILLED), kept in
 * MySQL table entity_action_ledger; the id is a random UUID given on insert.
 */
@Entity
@Table(name = "entity_action_ledger")
@Getter
@Setter
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class EntityActionLedger {

  @Id
  @Column(name = "id", nullable = false)
  private String id;

  @Column(name = "entity_code", nullable = false)
  private String entityCode;

  @Column(name = "entity_type", nullable = false)
  private String entityType;

  @Column(name = "from_state_code")
  private String fromStateCode;

  @Column(name = "to_state_code")
  private String toStateCode;

  @Column(name = "created_by")
  private String createdBy;

  @Type(type = "com.dortavik.zoom.billing.entity.hibernate.usertype.JodaDateTimeAsMillis")
  @Column(name = "created_timestamp", nullable = false)
  private DateTime createdTimestamp;

  @PrePersist
  public void onCreate() {
    if (id == null) {
      id = UUID.randomUUID().toString();
    }
    if (createdTimestamp == null) {
      createdTimestamp = DateTime.now();
    }
  }
}
