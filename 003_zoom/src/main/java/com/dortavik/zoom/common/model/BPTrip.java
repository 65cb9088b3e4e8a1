/*
 * JPA entity for the bp_trip table describing one business-partner trip: vehicle, seal, transfer
 * mode, vendor, schedule and actual times, status, odometer readings and driver. Setters are
 * generated for every field, and getters field by field. Partner and stock accumulator links each
 * appear twice, as a writable id column and a read-only association. Linked consignments load
 * eagerly alongside the trip.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.BPTripStatus;
import com.dortavik.zoom.common.enums.ModeOfTransfer;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.hibernate.annotations.Type;
import org.joda.time.DateTime;

/**
 * BusinessPartner Trip Model
 *
 */
@Entity
@Table(name = "bp_trip")
@Setter
@ToString
public class BPTrip extends AbstractEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	@Getter
	@Setter
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	@Getter
	@Column (name = "vehicle_number")
	private String vehicleNumber;

	@Getter
	@Column (name = "vehicle_type")
	private String vehicleType;

	@Getter
	@Column (name = "seal_number")
	private String sealNumber;

	@Getter
	@Column (name = "mode_of_transfer")
	@Enumerated(EnumType.STRING)
	private ModeOfTransfer modeOfTransfer;

	@Getter
	@Column (name = "feeder_vendor_id")
	private Long feederVendorId;

	/**
	 * The three DateTime columns go through the JodaDateTimeAsMillis Hibernate user type instead
	 * of a default temporal mapping.
	 */
	@Getter
	@Column (name = "scheduled_dispatch_time")
	@Temporal(TemporalType.TIMESTAMP)
	@Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
	private DateTime scheduledDispatchTime;

	@Getter
	@Column (name = "dispatch_time")
	@Temporal(TemporalType.TIMESTAMP)
	@Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
	private DateTime dispatchTime;

	@Getter
	@Column (name = "arrival_time")
	@Temporal(TemporalType.TIMESTAMP)
	@Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
	private DateTime arrivalTime;

	@Getter
	@Column (name = "status")
	@Enumerated(EnumType.STRING)
	private BPTripStatus status;

	@Getter
	@Column (name = "instructions")
	private String instructions;

	/**
	 * A primitive double, so an unset reading is 0.0 rather than null; the same holds for
	 * endReading.
	 */
	@Getter
	@Column (name = "start_reading")
	private double startReading;

	@Getter
	@Column (name = "end_reading")
	private double endReading;

	@Getter
	@Column (name = "driver_name")
	private String driverName;

	/**
	 * This id column is the writable side of the partner link. Change the partner by setting this
	 * id; the businessPartner object below is only read from the same column.
	 */
	@Getter
	@Column(name = "business_partner_id")
	private Long businessPartnerId;

	/**
	 * Insert and update are disabled here because business_partner_id is already written through
	 * businessPartnerId; mapping the column twice as writable is rejected by Hibernate.
	 */
	@Getter
	@ManyToOne
	@JoinColumn(name = "business_partner_id", insertable = false, updatable = false)
	private BusinessPartner businessPartner;

	@Getter
	@Column(name = "stock_accumulator_id")
	private Long stockAccumulatorId;

	/**
	 * Read-only for the same reason as businessPartner; stockAccumulatorId owns the column.
	 */
	@Getter
	@ManyToOne
	@JoinColumn(name = "stock_accumulator_id", insertable = false, updatable = false)
	private StockAccumulator stockAccumulator;

	@Getter
	@Column(name = "from_location_id")
	private Long fromLocationId;

	@Getter
	@Column(name = "to_location_id")
	private Long toLocationId;

	/**
	 * Joined on the consignment table's bp_trip_id and read-only from this side. Loading several
	 * trips fetches all their consignments in one extra subselect query rather than one query per
	 * trip.
	 */
	@Getter
	@OneToMany(fetch = FetchType.EAGER)
	@JoinColumn(name = "bp_trip_id", insertable = false, updatable = false)
	@Fetch(FetchMode.SUBSELECT)
	private List<Consignment> consignments;

}
