/*
 * Maps a row of the demurrage table to a JPA entity linked to a consignment by id, recording its
 * status, start and end times, last location arrival, delivery time and external CPD. Lombok
 * generates the accessors, builder and constructors, so the body holds only column mappings, and
 * every DateTime column goes through the same custom Hibernate user type.
 */
package com.dortavik.zoom.common.model.vas;

import com.dortavik.zoom.common.enums.vas.DemurrageStatus;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.NonNull;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.annotations.Type;
import org.joda.time.DateTime;

@Builder
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@ToString
@Entity
@Table(name = "demurrage")
public class Demurrage extends AbstractEntity {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id")
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	/**
	 * Lombok makes the generated setter and the all-args constructor throw NullPointerException on
	 * null.
	 */
	@NonNull
	@Column(name = "consignment_id")
	private Long consignmentId;

	/**
	 * Stored as the enum constant's name, so renaming a DemurrageStatus constant breaks the
	 * mapping of rows saved under the old name.
	 */
	@NonNull
	@Column(name = "status")
	@Enumerated(EnumType.STRING)
	private DemurrageStatus demurrageStatus;

	@Column(name = "start_time")
	@Temporal(javax.persistence.TemporalType.TIMESTAMP)
	@Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
	private DateTime demurrageStartTime;

	@Column(name = "end_time")
	@Temporal(javax.persistence.TemporalType.TIMESTAMP)
	@Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
	private DateTime demurrageEndTime;

	@Column(name = "last_ou_location_id")
	private Long lastOuLocationId;

	@Column(name = "last_ou_arrival_time")
	@Temporal(javax.persistence.TemporalType.TIMESTAMP)
	@Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
	private DateTime lastOuArrivalTime;

	@Column(name = "consignment_delivery_time")
	@Temporal(javax.persistence.TemporalType.TIMESTAMP)
	@Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
	private DateTime consignmentDeliveryTime;

	@NonNull
	@Column(name = "external_cpd")
	@Temporal(javax.persistence.TemporalType.TIMESTAMP)
	@Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
	private DateTime externalCpd;

	@Column(name = "undelivered_consignment_record_id")
	private Long undeliveredConsignmentRecordId;

	@Column(name = "consignment_alert_id")
	private Long consignmentAlertId;

	/**
	 * The TRUE default applies through the no-arg constructor and the builder.
	 */
	@NonNull
	@Builder.Default
	@Column(name = "is_active")
	private Boolean isActive = Boolean.TRUE;
}
