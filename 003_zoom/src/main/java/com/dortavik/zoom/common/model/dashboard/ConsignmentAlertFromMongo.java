/*
 * JPA entity for rows of consignment_alert_from_mongo, each an alert on a consignment. A row is
 * identified by its embedded composite key and holds the consignment note, location and client
 * codes, creation time and alert type. Lombok generates the accessors, builder and both
 * constructors, and JPA uses the no-argument one to build loaded rows.
 */
package com.dortavik.zoom.common.model.dashboard;

import com.dortavik.zoom.common.enums.ConsignmentAlertType;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import org.hibernate.annotations.Type;
import org.joda.time.DateTime;

@Entity
@Table(name = "consignment_alert_from_mongo")
@Getter
@Setter
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ConsignmentAlertFromMongo extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * Identity is the whole embedded key, so alerts differing only in sub-reason are separate rows.
   */
  @EmbeddedId private ConsignmentAlertFromMongoPrimaryKey alertFromMongoPrimaryKey;

  @Column(name = "cnote")
  private String cnote;

  @Column(name = "location_code")
  private String locationCode;

  @Column(name = "client_code")
  private String clientCode;

  /**
   * Read and written through the Hibernate user type named here, not a standard timestamp mapping.
   */
  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "alert_created_at")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  private DateTime alertCreatedAt;

  /**
   * Stored as the constant's name, so renaming a ConsignmentAlertType constant breaks existing
   * rows.
   */
  @Enumerated(EnumType.STRING)
  @Column(name = "alert_type")
  private ConsignmentAlertType alertType;
}
