/*
 * Describes a delivery handover between two locations, assigned to one user within an
 * organization. It carries a status, weight and volume limits, and scheduled and loading start and
 * end times held as Long values. Changes are audited into the delivery_handover audit table, and
 * Lombok supplies the accessors.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.enums.DeliveryHandoverStatus;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;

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
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "delivery_handover")
@Getter
@Setter
@Auditable(auditTableName = "delivery_handover")
public class DeliveryHandover extends AbstractEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Locations and the assigned user are bare ids, not relations, so loading a handover does not
     * load them.
     */
    @Column(name = "from_location_id")
    private Long fromLocationId;

    @Column(name = "to_location_id")
    private Long toLocationId;

    @Column(name = "assigned_user_id")
    private Long assignedUserId;

    /**
     * Fetched eagerly, so every load of a handover also loads its Organization, either by a join
     * or by an extra query.
     */
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "organization_id")
    private Organization organization;

    /**
     * Stored by constant name, so renaming a DeliveryHandoverStatus constant leaves rows saved
     * under the old name unreadable.
     */
    @Column(name = "status")
    @Enumerated(EnumType.STRING)
    private DeliveryHandoverStatus status;

    @Column(name = "max_weight")
    private Double maxWeight;

    @Column(name = "max_volume")
    private Double maxVolume;

    @Column(name = "scheduled_closing_time")
    private Long scheduledClosingTime;

    @Column(name = "scheduled_start_time")
    private Long scheduledStartTime;

    @Column(name = "loading_end_time")
    private Long loadingEndTime;

    @Column(name = "loading_start_time")
    private Long loadingStartTime;
}
