/*
 * Records one misrouting event for a consignment as a JPA entity: its type, when it happened, the
 * responsible OU and user, the category change and an ETA addition. equals and hashCode both use
 * consignment, type and timestamp, so rows differing only in responsibility or categories count as
 * the same in hash-based collections. compareTo orders by consignment id, then by timestamp
 * millis. It does not look at misroutingType, so two events of different types with the same
 * consignment and time compare as 0.
 */
package com.dortavik.zoom.common.model.continuum;

import com.dortavik.zoom.common.enums.CPBCategory;
import com.dortavik.zoom.common.enums.MisroutingType;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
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

@Entity(name = "cc_misrouting")
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class CCMisrouting extends AbstractEntity implements Serializable,
    Comparable<CCMisrouting> {

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "consignment_id")
  private Long consignmentId;

  @Column(name = "misrouting_type")
  @Enumerated(EnumType.STRING)
  private MisroutingType misroutingType;

  @Temporal(TemporalType.TIMESTAMP)
  @Column(nullable = false, name = "timestamp")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  private DateTime timestamp;

  @Column(name = "responsible_ou_id")
  private Long responsibleOuId;

  @Column(name = "responsible_user_id")
  private Long responsibleUserId;

  @Column(name = "prev_category")
  @Enumerated(EnumType.STRING)
  private CPBCategory prevCategory;

  @Column(name = "new_category")
  @Enumerated(EnumType.STRING)
  private CPBCategory newCategory;

  @Column(name = "eta_addition")
  private Long etaAddition;

  // Equality is based on consignment, misrouting type and timestamp only.
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means an instance of a subclass never equals
    // a CCMisrouting.
    if (o != null && getClass() == o.getClass()) {
      CCMisrouting that = (CCMisrouting) o;
      // This is a null-safe check: two null consignment ids match, and one null against a value
      // does not.
      if (consignmentId != null ? !consignmentId.equals(that.consignmentId) : that.consignmentId != null) {
        return false;
      }
      // Enum constants are singletons, so identity comparison suffices, and two null types match.
      if (misroutingType != that.misroutingType) {
        return false;
      }
      return timestamp != null ? timestamp.equals(that.timestamp) : that.timestamp == null;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Combines the same three fields as equals with the usual 31 multiplier, counting null as 0,
    // so equal objects get equal hashes.
    int result = consignmentId != null ? consignmentId.hashCode() : 0;
    result = 31 * result + (misroutingType != null ? misroutingType.hashCode() : 0);
    result = 31 * result + (timestamp != null ? timestamp.hashCode() : 0);
    return result;
  }

  @Override
  public int compareTo(CCMisrouting ccMisrouting) {
    // Both Long ids are unboxed for the comparison, so a null consignmentId on either side throws
    // NullPointerException.
    if (consignmentId < ccMisrouting.getConsignmentId()) {
      return -1;
    }
    if (consignmentId > ccMisrouting.getConsignmentId()) {
      return 1;
    }

    // For example, timestamps of 1000 and 1500 ms give a delta of -500 and return -1. Equal millis
    // return 0, and any positive delta returns 1. Comparing millis ignores chronology, whereas
    // DateTime.equals in equals also compares it.
    long misroutingDelta = (timestamp.getMillis() - ccMisrouting.timestamp.getMillis());
    int resultWhenDeltaNotZero = (misroutingDelta == 0) ? 0 : 1;
    return (misroutingDelta < 0) ? -1 : resultWhenDeltaNotZero;
  }
}
