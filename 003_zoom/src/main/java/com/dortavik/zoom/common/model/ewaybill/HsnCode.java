/*
 * JPA entity for the hsn_code table, holding a code with a government state id, a description, an
 * e-waybill exemption flag and an active flag. The Auditable annotation names an audit table of
 * the same name. Lombok's builder feeds the all-fields constructor, while the persistence provider
 * uses the no-argument one.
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
@Table(name = "hsn_code")
@Auditable(auditTableName = "hsn_code")
@Getter
@Setter
public class HsnCode extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "code")
  private String code;

  @Column(name = "government_state_id")
  private String governmentStateId;

  @Column(name = "description")
  private String description;

  /**
   * This is a Boolean wrapper, so a row may hold null here. Using it directly in an if statement
   * unboxes it and throws on null, while Boolean.TRUE.equals treats null as not exempted.
   */
  @Column(name = "is_ewaybill_exempted")
  private Boolean isEwaybillExempted;

  @Column(name = "is_active")
  private Boolean isActive;

  @Builder
  public HsnCode(
      final Long id,
      final String code,
      final String governmentStateId,
      final String description,
      final Boolean isEwaybillExempted,
      final Boolean isActive) {

    this.id = id;
    this.code = code;
    this.governmentStateId = governmentStateId;
    this.description = description;
    this.isEwaybillExempted = isEwaybillExempted;
    this.isActive = isActive;
  }

  public HsnCode() {
  }
}
