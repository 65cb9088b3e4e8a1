/*
 * Records, for a user id, the moment alerts were last seen; the id is generated by the database
 * and the time goes through a custom Hibernate user type.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;

import javax.annotation.Generated;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.annotations.Type;
import org.joda.time.DateTime;

@Getter
@Setter
@ToString
@NoArgsConstructor
@Entity
@Table(name = "alerts_last_seen_time")
public class AlertsLastSeenTime extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  /**
   * Mapped by the named JodaDateTimeAsMillis user type instead of a standard temporal mapping, so
   * the column holds whatever that type writes and reads.
   */
  @Column(name = "last_seen_at")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  private DateTime lastSeenAt;

  @Column(name = "user_id")
  private Long userId;
}
