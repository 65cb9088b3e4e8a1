/*
 * JPA entity for the undelivered_consignments table, with one row per failed delivery attempt of a
 * consignment. It stores the old and new DRS ids, the reason and sub-reason, a
 * chargeable-reattempt flag, contact details, comments and a proposed delivery time. Instances are
 * ordered by the inherited createdAt timestamp. Equality also requires the same persisted id.
 */
package com.dortavik.zoom.common.model;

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

import lombok.Getter;
import lombok.Setter;

import org.hibernate.annotations.Type;
import org.joda.time.DateTime;

@Entity
@Table(name = "undelivered_consignments")
@Getter
@Setter
public class UndeliveredConsignment extends AbstractEntity implements Serializable, Comparable<UndeliveredConsignment> {
	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	@Column(name = "old_drs_id")
	private Long oldDrsId;

	@Column(name = "new_drs_id")
	private Long newDrsId;

	@Column(name = "consignment_id")
	private Long consignmentId;

	@Column(name = "cnote")
	private String cnote;

	@Column(name = "reason")
	private String reason;

	@Column(name = "sub_reason")
	private String subReason;

	@Column(name = "delivery_reattempt_chargeable")
	private Boolean deliveryReattemptChargeable;

	@Column(name = "person_name")
	private String personName;

	@Column(name = "person_number")
	private String personNumber;

	@Column(name = "comments")
	private String comments;

	/**
	 * Read and written through the Hibernate user type named here instead of the provider's
	 * default mapping.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "proposed_delivery_date_time")
	@Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
	private DateTime proposedDeliveryDateTime;

	/**
	 * Orders by creation time.
	 */
	@Override
	public int compareTo(UndeliveredConsignment other) {
		// Both records need a non-null createdAt, otherwise this throws NullPointerException. For
		// example, createdAt millis of 1000 and 2000 give a negative result, so the first record
		// sorts earlier.
		return Long.compare(this.createdAt.getMillis(), other.createdAt.getMillis());
	}

	/**
	 * Equality needs the same creation millisecond and the same persisted id; a record without
	 * an id equals only itself.
	 */
	@Override
	public boolean equals(Object obj) {
		// For example, two records created in the same millisecond with ids 5 and 5 are equal.
		// With ids 5 and 6, or with either id still null before insert, they are unequal unless
		// both references point to the same object.
		return this == obj || ((obj instanceof UndeliveredConsignment) && compareTo((UndeliveredConsignment) obj) == 0
				&& id != null && id.equals(((UndeliveredConsignment) obj).id));
	}

	/**
	 * Uses only createdAt, so a null createdAt throws NullPointerException here as well.
	 */
	@Override
	public int hashCode() {
		return createdAt.hashCode();
	}

}
