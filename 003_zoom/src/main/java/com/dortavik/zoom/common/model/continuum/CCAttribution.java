/*
 * Maps one cc_attribution record tying a consignment and timestamp to a responsible unit, user or
 * entity, a category change, an ETA addition, action ids and metadata. Lombok generates the
 * constructors, builder, accessors and toString. Ordering, equality and hashing are written by
 * hand and read only consignment id and timestamp.
 */
package com.dortavik.zoom.common.model.continuum;

import com.dortavik.zoom.common.converter.LongSetJsonConverter;
import com.dortavik.zoom.common.converter.MetaDataKeyJsonConverter;
import com.dortavik.zoom.common.enums.CPBCategory;
import com.dortavik.zoom.common.enums.continuum.AttributionCategory;
import com.dortavik.zoom.common.enums.continuum.CCMetaDataKey;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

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
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.annotations.Type;
import org.joda.time.DateTime;

@Entity(name = "cc_attribution")
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
@ToString
public class CCAttribution extends AbstractEntity implements Serializable, Comparable<CCAttribution> {
  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "consignment_id")
  private Long consignmentId;

  /**
   * Declared non-null and mapped through the JodaDateTimeAsMillis user type; compareTo, equals and
   * hashCode all read it and consignmentId, so both must be set before an instance is compared or
   * hashed.
   */
  @Temporal(TemporalType.TIMESTAMP)
  @Column(nullable = false, name = "timestamp")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  private DateTime timestamp;

  @Column(name = "attribution_category")
  @Enumerated(EnumType.STRING)
  private AttributionCategory attributionCategory;

  @Column(name = "responsible_ou_id")
  private Long responsibleOuId;

  @Column(name = "responsible_user_id")
  private Long responsibleUserId;

  @Column(name = "responsible_entity")
  private String responsibleEntity;

  @Column(name = "prev_category")
  @Enumerated(EnumType.STRING)
  private CPBCategory prevCategory;

  @Column(name = "new_category")
  @Enumerated(EnumType.STRING)
  private CPBCategory newCategory;

  @Column(name = "eta_addition")
  private Long etaAddition;

  @Column(name = "action_ids")
  @Convert(converter = LongSetJsonConverter.class)
  @Builder.Default
  private Set<Long> actionIds = new HashSet<>();

  @Column(name = "meta_data")
  @Convert(converter = MetaDataKeyJsonConverter.class)
  private Map<CCMetaDataKey, String> metaData;

  // Orders by consignment id first, then by timestamp
  public int compareTo(CCAttribution ccAttribution) {
    if (consignmentId < ccAttribution.getConsignmentId()) {
      return -1;
    }
    if (consignmentId > ccAttribution.getConsignmentId()) {
      return 1;
    }
    // Returns only the sign of the millisecond difference: with equal consignment ids, timestamps
    // 1000 and 1500 give -500 and so -1.
    long attributionDelta = timestamp.getMillis() - ccAttribution.timestamp.getMillis();
    if (attributionDelta < 0) {
      return -1;
    } else if (attributionDelta == 0 ) {
      return 0;
    } else {
      return 1;
    }
  }

  @Override
  public boolean equals(Object obj) {
    // Equality follows compareTo, so two records with the same consignment id and the same instant
    // are equal even if every other field differs, and a TreeSet keeps only one of them.
    return obj instanceof CCAttribution && compareTo((CCAttribution)obj) == 0;
  }

  @Override
  public int hashCode() {
    // Hashes the concatenated text of consignment id and timestamp, drawing on the same two fields
    // that equals compares.
    return (consignmentId.toString() + timestamp.toString()).hashCode();
  }
}
