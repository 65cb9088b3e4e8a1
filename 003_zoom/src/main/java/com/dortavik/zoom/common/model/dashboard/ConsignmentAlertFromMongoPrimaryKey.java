/*
 * Composite primary key embedded in ConsignmentAlertFromMongo, made of consignment, location and
 * client ids plus a sub-reason. Lombok's equals and hashCode cover all four fields, and Hibernate
 * relies on them to match entity identities.
 */
package com.dortavik.zoom.common.model.dashboard;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Embeddable
@Getter
@Setter
@ToString
@EqualsAndHashCode
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ConsignmentAlertFromMongoPrimaryKey implements Serializable {

  @Column(name = "consignment_id")
  private Long consignmentId;

  @Column(name = "location_id")
  private Long locationId;

  @Column(name = "client_id")
  private Long clientId;

  @Column(name = "sub_reason")
  private String subReason;
}
