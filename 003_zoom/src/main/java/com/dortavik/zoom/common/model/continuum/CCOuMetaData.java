/*
 * Maps one row of the cc_ou_meta_data table as a JPA entity. Each row links a consignment and an
 * ou_id with the first action taken and its time, the next ou_id, and a dispatch cutoff with its
 * trip type and trip. It also holds, once after arrival and once after unload, an action id, the
 * next possible trip and three dispatch times. Lombok generates the accessors, builder and
 * toString, and the class holds no logic of its own.
 */
package com.dortavik.zoom.common.model.continuum;

import com.dortavik.zoom.common.enums.PlanTripType;
import com.dortavik.zoom.common.enums.continuum.CCAction;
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

@Entity(name = "cc_ou_meta_data")
@Builder
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class CCOuMetaData extends AbstractEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * With IDENTITY the database assigns the key on insert, so the id stays null until the entity
	 * is persisted and flushed.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Getter
	@Setter
	private Long id;

	@Column(name = "consignment_id")
	@Getter
	@Setter
	private Long consignmentId;

	@Column(name = "ou_id")
	@Getter
	@Setter
	private Long ouId;

	@Column(name = "cs_sequence")
	@Getter
	@Setter
	private Integer csSequence;

	/**
	 * The enum is stored by constant name. Renaming a constant leaves existing rows unreadable,
	 * but reordering constants is harmless.
	 */
	@Column(name = "first_action")
	@Enumerated(EnumType.STRING)
	@Getter
	@Setter
	private CCAction firstAction;

	/**
	 * The custom Hibernate user type named here governs how the Joda DateTime is written to and
	 * read from the column. Changing it changes how existing rows are interpreted.
	 */
	@Getter
	@Setter
	@Temporal(TemporalType.TIMESTAMP)
	@Column(nullable = false, name = "first_action_timestamp")
	@Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
	protected DateTime firstActionTimestamp;

	@Column(name = "next_ou_id")
	@Getter
	@Setter
	private Long nextOuId;

	/**
	 * nullable = false marks the column NOT NULL in the mapping, so each saved row needs a value
	 * here. This holds for every timestamp field in this class.
	 */
	@Getter
	@Setter
	@Temporal(TemporalType.TIMESTAMP)
	@Column(nullable = false, name = "dispatch_cutoff")
	@Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
	protected DateTime dispatchCutoff;

	/**
	 * Stored by name, as with firstAction. It pairs with dispatchCutoffTripId to describe the trip
	 * behind the cutoff.
	 */
	@Column(name = "dispatch_cutoff_trip_type")
	@Enumerated(EnumType.STRING)
	@Getter
	@Setter
	private PlanTripType dispatchCutoffTripType;

	@Column(name = "dispatch_cutoff_trip_id")
	@Getter
	@Setter
	private Long dispatchCutoffTripId;

	@Column(name = "arrival_action_id")
	@Getter
	@Setter
	private Long arrivalActionId;

	@Column(name = "next_possible_trip_id_after_arrival")
	@Getter
	@Setter
	private Long nextPossibleTripIdAfterArrival;

	@Getter
	@Setter
	@Temporal(TemporalType.TIMESTAMP)
	@Column(nullable = false, name = "next_possible_trip_after_arrival_scheduled_dispatch_time")
	@Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
	protected DateTime nextPossibleTripAfterArrivalScheduledDispatchTime;

	/**
	 * The zt and gps variants are separate columns, so each of the two actual dispatch times can
	 * be set on its own.
	 */
	@Getter
	@Setter
	@Temporal(TemporalType.TIMESTAMP)
	@Column(nullable = false, name = "next_possible_trip_after_arrival_actual_dispatch_time_zt")
	@Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
	protected DateTime nextPossibleTripAfterArrivalActualDispatchTimeZt;

	@Getter
	@Setter
	@Temporal(TemporalType.TIMESTAMP)
	@Column(nullable = false, name = "next_possible_trip_after_arrival_actual_dispatch_time_gps")
	@Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
	protected DateTime nextPossibleTripAfterArrivalActualDispatchTimeGps;

	@Column(name = "unload_action_id")
	@Getter
	@Setter
	private Long unloadActionId;

	@Column(name = "next_possible_trip_id_after_unload")
	@Getter
	@Setter
	private Long nextPossibleTripIdAfterUnload;

	@Getter
	@Setter
	@Temporal(TemporalType.TIMESTAMP)
	@Column(nullable = false, name = "next_possible_trip_after_unload_scheduled_dispatch_time")
	@Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
	protected DateTime nextPossibleTripAfterUnloadScheduledDispatchTime;

	@Getter
	@Setter
	@Temporal(TemporalType.TIMESTAMP)
	@Column(nullable = false, name = "next_possible_trip_after_unload_actual_dispatch_time_zt")
	@Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
	protected DateTime nextPossibleTripAfterUnloadActualDispatchTimeZt;

	@Getter
	@Setter
	@Temporal(TemporalType.TIMESTAMP)
	@Column(nullable = false, name = "next_possible_trip_after_unload_actual_dispatch_time_gps")
	@Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
	protected DateTime nextPossibleTripAfterUnloadActualDispatchTimeGps;

	/**
	 * Both frozen markers are plain ints rather than booleans, starting at 0 on instances made
	 * with new.
	 */
	@Column(name = "is_arrival_frozen")
	@Getter
	@Setter
	private int isArrivalFrozen = 0;

	@Column(name = "is_unload_frozen")
	@Getter
	@Setter
	private int isUnloadFrozen = 0;

}
