/*
 * JPA entity for one tracking alert tied to a trip, recording the alert type and coordinates.
 * Lombok puts the builder, constructors and toString on the class and getters and setters on each
 * field.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.VehicleTrackingAlertType;
import com.dortavik.zoom.common.pojo.AbstractVersionedEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Entity
@ToString
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Table(name = "vehicle_tracking_alerts")
public class VehicleTrackingAlert extends AbstractVersionedEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Getter
    @Setter
    private Long id;

    /**
     * A bare trip id with no JPA relationship, so no trip row is loaded with the alert.
     */
    @Column(name = "trip_id")
    @Getter
    @Setter
    private Long tripId;

    /**
     * Stored by constant name, so renaming a VehicleTrackingAlertType constant breaks reading
     * existing rows.
     */
    @Column(name = "alert_type")
    @Enumerated(EnumType.STRING)
    @Getter
    @Setter
    private VehicleTrackingAlertType alertType;

    @Column(name = "latitude")
    @Getter
    @Setter
    private Double latitude;

    @Column(name = "longitude")
    @Getter
    @Setter
    private Double longitude;
}
