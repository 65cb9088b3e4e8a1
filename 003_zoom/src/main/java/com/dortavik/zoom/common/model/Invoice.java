/*
 * Maps one row of the invoice table to a JPA entity with a generated identity, a consignment
 * reference, value, package count, weight, a required timestamp and a set of uploaded file record
 * ids held in one column. Lombok supplies the accessors and a builder that builds through the
 * all-args constructor, while the no-args constructor serves the persistence provider.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.converter.LongSetJsonConverter;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.hibernate.annotations.Type;
import org.joda.time.DateTime;

@Entity
@Table(name = "invoice")
@Builder
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class Invoice extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id; // NOPMD

  @Column(name = "consignment_id")
  private Long consignmentId;

  @Column(name = "invoice_number")
  private String invoiceNumber;

  @Column(name = "value")
  private Double value;

  @Column(name = "package_count")
  private Integer packageCount;

  @Column(name = "weight")
  private Double weight;

  @Temporal(javax.persistence.TemporalType.TIMESTAMP)
  @Column(nullable = false, name = "invoice_date")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  protected DateTime invoiceDate;

  /**
   * LongSetJsonConverter turns the whole set into one column value and back, so the set is written
   * as a unit rather than through a joined table.
   */
  @Column(name = "uploaded_file_record_ids")
  @Convert(converter = LongSetJsonConverter.class)
  private Set<Long> uploadedFileRecordIds;

  /**
   * Builds the audit text from id and value only, and a null in either prints as null; id 7 with
   * value 1250.5 gives 7: Rs 1250.5.
   */
  @Override
  public String getStringForAudit() {
    return id + ": Rs " + value;
  }
}
