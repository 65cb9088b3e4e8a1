/*
 * JPA entity that ties one transportation, identified by a trip type and an id, to one partner,
 * identified by a partner type and an id, along with a user id, a metadata string and a Double
 * value.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.enums.PartnerType;
import com.dortavik.zoom.common.enums.ZoomTripType;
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
@Table(name = "transportation_partner_mapping")
@Auditable(auditTableName = "transportation_partner_mapping")
@Getter
@Setter
public class TransportationPartnerMapping extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Getter
  @Setter
  private Long id;

  /**
   * Stored as the enum constant's name, so renaming a ZoomTripType constant leaves existing rows
   * unreadable.
   */
  @Column(name = "transportation_type")
  @Enumerated(EnumType.STRING)
  @Getter
  @Setter
  private ZoomTripType transportationType;

  /**
   * A plain Long rather than a JPA relation, so no entity join is mapped; read it together with
   * transportationType.
   */
  @Column(name = "transportation_id")
  @Getter
  @Setter
  private Long transportationId;

  @Column(name = "partner_type")
  @Enumerated(EnumType.STRING)
  @Getter
  @Setter
  private PartnerType partnerType;

  @Column(name = "partner_id")
  @Getter
  @Setter
  private Long partnerId;

  @Column(name = "user_id")
  @Getter
  @Setter
  private Long userId;

  @Column(name = "partner_metadata")
  @Getter
  @Setter
  private String partnerMetadata;

  @Column(name = "value")
  @Getter
  @Setter
  private Double value;

}
