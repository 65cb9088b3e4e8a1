/*
 * JPA entity for the gst_ewaybill_account_details table: one row per account, with its state name
 * and id, gstin, login, password, active flag and two integer limits. The Auditable annotation
 * names an audit table of the same name. The persistence provider builds instances through the
 * no-argument constructor, and code can use Lombok's builder, which passes every field to the
 * all-fields constructor.
 */
package com.dortavik.zoom.common.model.ewaybill;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "gst_ewaybill_account_details")
@Auditable(auditTableName = "gst_ewaybill_account_details")
@Getter
@Setter
public class GSTEWaybillAccountDetails extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "state_name")
  private String stateName;

  /**
   * stateId is a String column, not a number, so lookups must compare it as text.
   */
  @Column(name = "state_id")
  private String stateId;

  @Column(name = "gstin")
  private String gstin;

  @Column(name = "login")
  private String login;

  @Column(name = "password")
  private String password;

  @Column(name = "is_active")
  private Boolean isActive;

  /**
   * Both limits are nullable Integer wrappers, and unboxing a missing value into an int throws
   * NullPointerException.
   */
  @Column(name = "inter_state_limit")
  private Integer interStateLimit;

  @Column(name = "intra_state_limit")
  private Integer intraStateLimit;

  @Builder
  public GSTEWaybillAccountDetails(
          final Long id,
          final String stateName,
          final String stateId,
          final String gstin,
          final String login,
          final String password,
          final Boolean isActive,
          final Integer interStateLimit,
          final Integer intraStateLimit) {

    this.id = id;
    this.stateName = stateName;
    this.stateId = stateId;
    this.gstin = gstin;
    this.login = login;
    this.password = password;
    this.isActive = isActive;
    this.interStateLimit = interStateLimit;
    this.intraStateLimit = intraStateLimit;
  }

  public GSTEWaybillAccountDetails() {
  }
}
