package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;

import javax.persistence.Column;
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

/**
 * Time-limited drop suggestion between two locations; changes are audited into a table of the same
 * name.
 */
@Entity
@Table(name = "transhipment_drop_suggestion_adhoc")
@Auditable(auditTableName = "transhipment_drop_suggestion_adhoc")
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class TranshipmentDropSuggestionAdhoc extends AbstractEntity implements Serializable {

  @Getter
  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Getter
  @Setter
  private Long id;

  @Column(name = "from_location_id")
  @Getter
  @Setter
  private Long fromLocationId;

  @Column(name = "to_location_id")
  @Getter
  @Setter
  private Long toLocationId;

  @Column(name = "suggested_drop_location_id")
  @Getter
  @Setter
  private Long suggestedDropLocationId;

  @Temporal(TemporalType.TIMESTAMP)
  @Column(nullable = false, name = "expires_at")
  @Getter
  @Setter
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  protected DateTime expiresAt;

  @Temporal(TemporalType.TIMESTAMP)
  @Column(nullable = false, name = "deactivated_at")
  @Getter
  @Setter
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  protected DateTime deactivatedAt;

  @Column(name = "is_active")
  @Builder.Default
  @Getter
  @Setter
  private int isActive = 1;

  /**
   * Override the isActive getter to only return the isActive field as 1 only if the expiresAt
   * timestamp is in the future. If the expiresAt timestamp is in past, or if the isActive value is
   * set to 0 - return the value as 0
   *
   * @return 1 or 0 to indicate the entity is active or not
   */
  public int getIsActive() {
    // A stored zero wins, whatever expiresAt says.
    if (isActive == 0) {
      return isActive;
    }

    // Reached only when the flag is nonzero, so expiresAt must be set by now. It is compared with
    // the current clock on every call, so the result can turn to 0 with no write.
    if (expiresAt.isBefore(DateTime.now())) {
      return 0;
    }

    return isActive;
  }

}
