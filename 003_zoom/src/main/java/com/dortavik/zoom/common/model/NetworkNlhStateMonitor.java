/*
 * Maps the network_nlh_state_monitor table to a JPA entity that tracks, for one config id, a
 * NetworkConfigStatus, the last completed stage as text, start and end times, the execution server
 * and four URL strings. Lombok supplies getters, setters, the no-argument and all-argument
 * constructors and a builder. @Auditable names the same table as its audit table, and versioning
 * plus any other inherited columns come from AbstractVersionedEntity.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.enums.NetworkConfigStatus;
import com.dortavik.zoom.common.pojo.AbstractVersionedEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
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
import org.joda.time.DateTime;

@Getter
@Setter
@Entity
@NoArgsConstructor
@AllArgsConstructor
@Table(name = "network_nlh_state_monitor")
@Auditable(auditTableName = "network_nlh_state_monitor")
@Builder
public class NetworkNlhStateMonitor extends AbstractVersionedEntity {

  /**
   * The database assigns the key on insert (IDENTITY), so id stays null on a new or built instance
   * until it is persisted.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "config_id")
  private Long configId;

  @Column(name = "description")
  private String description;

  /**
   * Stored as the enum constant's name, so renaming a NetworkConfigStatus constant leaves existing
   * rows unreadable.
   */
  @Enumerated(EnumType.STRING)
  @Column(name = "status")
  private NetworkConfigStatus status;

  @Column(name = "last_completed_stage")
  private String lastCompletedStage;

  /**
   * Held as a Joda DateTime and converted through the JodaDateTimeAsMillis user type. The mapping
   * declares the column not null, so startTime must be set before the entity is saved.
   */
  @Temporal(TemporalType.TIMESTAMP)
  @Column(nullable = false, name = "start_time")
  @org.hibernate.annotations.Type(
      type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  private DateTime startTime;

  /**
   * Uses the same mapping as startTime and is also declared not null, so endTime needs a value on
   * every save, not only once work ends.
   */
  @Temporal(TemporalType.TIMESTAMP)
  @Column(nullable = false, name = "end_time")
  @org.hibernate.annotations.Type(
      type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  private DateTime endTime;

  @Column(name = "execution_server")
  private String executionServer;

  @Column(name = "sales_plan_url")
  private String salesPlanURL;

  @Column(name = "one_way_trip_info_url")
  private String oneWayTripInfoURL;

  @Column(name = "network_config_url")
  private String networkConfigURL;

  @Column(name = "output_url")
  private String outputURL;
}
