/*
 * JPA entity for a box, tied to a consignment by copying its cnote and id instead of holding a
 * reference. The three-argument constructor stores its barcode as given and sets status CREATED;
 * @Where makes entity queries skip rows whose is_active is not 1.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.enums.BoxStatus;
import com.dortavik.zoom.common.exceptions.ContentException;
import com.dortavik.zoom.common.pojo.AbstractVersionedEntity;
import com.dortavik.zoom.common.utils.ZoomUtilFunctions;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.annotations.Where;

@Getter
@Setter
@ToString
@Entity
@Table(name = "box", indexes = {
    @Index(name = "barcode_index", columnList = "bar_code", unique = true)})
@Where(clause = "is_active=1")
@Auditable(auditTableName = "box")
public class Box extends AbstractVersionedEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  @Id
  @Column(name = "id")
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  // bar_code carries a unique index, so inserting a second box with the same barcode fails at the
  // database.
  @Column(name = "bar_code")
  private String barCode;

  @Column(name = "weight")
  private Double weight;

  @Column(name = "status")
  @Enumerated(EnumType.STRING)
  private BoxStatus status;

  @Column(name = "cnote")
  private String cnote;

  @Column(name = "consignment_id")
  private Long consignmentId;

  // Defaults to 1, so new boxes pass the @Where filter.
  @Column(name = "is_active")
  private int isActive = 1;

  public void setBarCode(String barCode) {
    // The @Id sits on a field, so Hibernate uses field access and skips this setter on load; only
    // application calls are sanitized.
    this.barCode = ZoomUtilFunctions.sanitizeBarcode(barCode);
  }

  // Null clears cnote and consignmentId together, so the pair is set or cleared as one.
  public void setConsignment(Consignment c) {
    if (c == null) {
      this.cnote = null;
      this.consignmentId = null;
    } else {
      this.cnote = c.getCnote();
      this.consignmentId = c.getId();
    }
  }

  // JPA needs this no-argument constructor; it leaves barCode and status null.
  public Box() {

  }

  public Box(String barCode, String cnote, Long consignmentId) {
    // Any null argument throws ContentException before a field is set; weight stays null either
    // way.
    if (consignmentId == null || barCode == null || cnote == null) {
      throw new ContentException("Cannot create box with null fields");
    }
    this.barCode = barCode;
    this.cnote = cnote;
    this.consignmentId = consignmentId;
    this.status = BoxStatus.CREATED;
  }

  // Throws NullPointerException when barCode is null, as after the empty constructor with no
  // barcode set.
  public String fetchUpperCaseBarCode() {
    return this.barCode.toUpperCase();
  }

}
