/*
 * Holds, for one trip and route, the list of destination OUs and an active flag, mapped to
 * aggregator_trip_details and audited into a table of the same name. Lombok gives a builder and an
 * all-args constructor, plus the no-args constructor JPA needs to load rows.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.converter.StringListJsonConverter;
import com.dortavik.zoom.common.pojo.AbstractVersionedEntity;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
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

@Getter
@Setter
@ToString(callSuper = false)
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Entity
@Table(name = "aggregator_trip_details")
@Auditable(auditTableName = "aggregator_trip_details")
public class AggregatorTripDetails extends AbstractVersionedEntity {

    private static final long serialVersionUID = 1L;

    @Column(name = "id")
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(name = "trip_id")
    private Long tripId;

    @Column(name = "route_id")
    private Long routeId;

    /**
     * The converter maps the whole list to one column value, so the list is stored and replaced as
     * a single unit.
     */
    @Column(name = "destination_ous")
    @Convert(converter = StringListJsonConverter.class)
    private List<String> destinationOUs;

    @Column(name = "is_active")
    private Boolean isActive;
}
