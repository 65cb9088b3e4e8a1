/*
 * Stores one continuum row per action on a consignment: who acted, where, in which phase,
 * scheduled and cutoff times, previous and new ETA, and a metadata map. Joda DateTime fields go
 * through the JodaDateTimeAsMillis user type, and the map goes through MetaDataKeyJsonConverter
 * into one column. compareTo, equals and hashCode all use the consignment id and timestamp
 * instant, not the generated id. The natural order is oldest first within a consignment, while
 * orderByAction puts the newest first and breaks ties by id.
 */
package com.dortavik.zoom.common.model.continuum;

import com.dortavik.zoom.common.converter.MetaDataKeyJsonConverter;
import com.dortavik.zoom.common.enums.CPBCategory;
import com.dortavik.zoom.common.enums.LocationTypeV2;
import com.dortavik.zoom.common.enums.continuum.CCAction;
import com.dortavik.zoom.common.enums.continuum.CCMetaDataKey;
import com.dortavik.zoom.common.enums.continuum.CCPhase;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Comparator;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Convert;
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
import lombok.Setter;
import lombok.ToString;

import org.hibernate.annotations.Type;
import org.joda.time.DateTime;

/**
 * The names listed for ConstructorProperties must match, in order, the fields that the all-args
 * constructor takes in declaration order.
 */
@Entity(name = "continuum")
@Getter
@Setter
@ToString
@Builder
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({
    "id",
    "consignmentId",
    "timestamp",
    "action",
    "userId",
    "userEmail",
    "userName",
    "userMobileNumber",
    "locationId",
    "locationType",
    "locationCode",
    "locationName",
    "csSequence",
    "cpbCategory",
    "phase",
    "scheduledActionTime",
    "cutoffActionTime",
    "previousETA",
    "newETA",
    "metaData",
    "isFrozen"
})))
public class Continuum extends AbstractEntity implements Serializable,
    Comparable<Continuum> {
  private static final long serialVersionUID = 1L;

  // The database identity column fills this on insert, so it stays null on a new instance until
  // that instance is persisted.
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "consignment_id")
  private Long consignmentId;

  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "timestamp", nullable = false)
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  private DateTime timestamp;

  @Column(name = "action")
  @Enumerated(EnumType.STRING)
  private CCAction action;

  @Column(name = "user_id")
  private Long userId;

  @Column(name = "user_email")
  private String userEmail;

  @Column(name = "user_name")
  private String userName;

  @Column(name = "user_mobile_number")
  private String userMobileNumber;

  @Column(name = "location_id")
  private Long locationId;

  @Column(name = "location_type")
  @Enumerated(EnumType.STRING)
  private LocationTypeV2 locationType;

  @Column(name = "location_code")
  private String locationCode;

  @Column(name = "location_name")
  private String locationName;

  @Column(name = "cs_sequence")
  private Integer csSequence;

  @Column(name = "cpb_category")
  @Enumerated(EnumType.STRING)
  private CPBCategory cpbCategory;

  @Column(name = "phase")
  @Enumerated(EnumType.STRING)
  private CCPhase phase;

  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "scheduled_action_time")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  private DateTime scheduledActionTime;

  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "cutoff_action_time")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  private DateTime cutoffActionTime;

  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "previous_eta")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  private DateTime previousETA;

  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "new_eta")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  private DateTime newETA;

  @Convert(converter = MetaDataKeyJsonConverter.class)
  @Column(name = "meta_data")
  private Map<CCMetaDataKey, String> metaData;

  @Column(name = "is_frozen")
  private int isFrozen;

  // Sets isFrozen to 0 for instances made with this constructor rather than with the builder or
  // the all-args constructor.
  public Continuum(){
    this.isFrozen = 0;
  }

  @Override
  public int compareTo(Continuum continuum) {
    // Both consignment ids must be non-null. Rows of different consignments are ordered by that id
    // alone, so 7 comes before 12 whatever their times.
    if (!this.consignmentId.equals(continuum.consignmentId)) {
      return this.consignmentId.compareTo(continuum.consignmentId);
    }
    // For the same consignment, Joda compares the instants in millis, so the earlier action sorts
    // first whatever the zone.
    return this.timestamp.compareTo(continuum.timestamp);
  }

  @Override
  public boolean equals(Object obj) {
    // Two rows with different ids or actions but the same consignment and instant count as equal,
    // so a HashSet keeps only one of them.
    return obj instanceof Continuum
        && this.compareTo((Continuum) obj) == 0;
  }

  public static Comparator<Continuum> orderByAction() {
    return new Comparator<Continuum>() {
      @Override
      public int compare(Continuum c1, Continuum c2) {
        if (!c1.consignmentId.equals(c2.consignmentId)) {
          return c1.consignmentId.compareTo(c2.consignmentId);
        }
        if (!c1.timestamp.equals(c2.timestamp)) {
          // The reversed arguments put the later action first: timestamps 2000 and 1000 on one
          // consignment come out as 2000, then 1000. DateTime.equals also compares chronology, so
          // equal instants in different zones reach this line and return 0.
          return c2.timestamp.compareTo(c1.timestamp);
        }
        // When timestamps are equal, the larger id comes first, so both rows need a non-null id.
        return c2.id.compareTo(c1.id);
      }
    };
  }

  // For example, consignment 42 at 1000 ms hashes the string "421000", so rows that are equal get
  // the same hash.
  @Override
  public int hashCode() {
    // Built from the consignment and the timestamp instant, the same fields equals uses, so both
    // must be non-null.
    return (
        this.consignmentId.toString()
            + this.timestamp.getMillis()
    ).hashCode();
  }
}
