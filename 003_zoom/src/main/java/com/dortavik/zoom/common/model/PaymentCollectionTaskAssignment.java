/*
 * Maps the payment_collection_task_assignment table. Each row ties one consignment, identified by
 * both consignmentId and cnote, and its payable amount to a business partner or a user at a
 * location. It also records when the assignment was made and by whom. The partner and the user are
 * real many-to-one relations, while the location and the assigner are plain ids.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.PartnerType;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import lombok.Getter;
import lombok.Setter;

import org.hibernate.annotations.Type;
import org.joda.time.DateTime;

@Getter
@Setter
@Entity
@Table(name = "payment_collection_task_assignment")
public class PaymentCollectionTaskAssignment extends AbstractEntity implements Serializable {
  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "consignment_id")
  private Long consignmentId;

  @Column(name = "cnote")
  private String cnote;

  @Column(name = "actual_payable_amount")
  private Double actualPayableAmount;

  @Column(name = "partner_type")
  private PartnerType partnerType;

  /**
   * EAGER makes every load of an assignment also fetch its BusinessPartner through bp_Id,
   * including in list queries.
   */
  @ManyToOne(fetch = FetchType.EAGER)
  @JoinColumn(name = "bp_Id")
  private BusinessPartner businessPartner;

  /**
   * Also eager, so each loaded assignment brings its User as well.
   */
  @ManyToOne(fetch = FetchType.EAGER)
  @JoinColumn(name = "user_id")
  private User user;

  @Column(name = "location_id")
  private Long locationId;

  @Column(name = "assigned_at")
  @Temporal(TemporalType.TIMESTAMP)
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  private DateTime assignedAt;

  /**
   * Plain id with no relation, unlike user, so it cannot be navigated in queries without an
   * explicit join condition.
   */
  @Column(name = "assigned_by_id")
  private Long assignedById;

}
