/*
 * Represents an audited record that links a consignment to a blocking reason id, with an active
 * flag. Bean Validation marks all three business fields as required. Hand-written equals and
 * hashCode compare all four declared fields.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Table(name = "consignment_blocker")
@Auditable(auditTableName = "consignment_blocker")
@Entity
@Setter
@ToString
@AllArgsConstructor
@NoArgsConstructor
@Builder
@Getter
public class ConsignmentBlocker extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  @Id
  @Column(name = "id")
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "consignment_id")
  @NotNull
  private Long consignmentId;

  @Column(name = "is_active")
  @NotNull
  private Boolean isActive;

  @Column(name = "reason_id")
  @NotNull
  private Long reasonId;

  /**
   * Using instanceof rather than a class check lets Hibernate proxy subclasses compare equal.
   * Reading through the getters makes proxies load their state before the fields are compared.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof ConsignmentBlocker)) {
      return false;
    }
    ConsignmentBlocker other = (ConsignmentBlocker) o;
    // Fields inherited from AbstractEntity are not compared. Two unsaved blockers, both with a
    // null id and the same consignment, flag and reason, are equal.
    return Objects.equals(this.getId(), other.getId()) &&
      Objects.equals(this.getConsignmentId(), other.getConsignmentId()) &&
      Objects.equals(this.getIsActive(), other.getIsActive()) &&
      Objects.equals(this.getReasonId(), other.getReasonId());
  }

  /**
   * The hash is built from mutable fields, including id, which changes on insert. A blocker held
   * in a HashSet or used as a map key must therefore not be saved or changed through its setters
   * while it is stored there.
   */
  @Override
  public int hashCode() {
    return Objects.hash(this.getId(), this.getConsignmentId(), this.getIsActive(), this
      .getReasonId());
  }

}
