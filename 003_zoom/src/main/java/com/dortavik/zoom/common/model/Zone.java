/*
 * JPA entity for a zone. A zone has a unique code, belongs to a location by id, and carries an
 * operational status and a zone type, both stored as enum names. The named query loads every zone
 * whose location is in a given id collection. Lombok supplies accessors, constructors, a builder
 * and toString.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.enums.OperationalStatus;
import com.dortavik.zoom.common.enums.ZoneType;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Entity
@Table(name = "zone")
@NamedQueries({
		// Callers bind the parameter "locationsIds", spelled exactly that way, to a collection of
		// location ids.
		@NamedQuery(name = "getZonesForLocationIds", query = "SELECT z from Zone z where location_id IN :locationsIds") })
@NoArgsConstructor
@Getter
@Setter
@AllArgsConstructor
@ToString
@Builder
@Auditable(auditTableName = "zone")
public class Zone extends AbstractEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    // Declares a unique constraint on code, which takes effect only where the schema is generated
    // from these mappings.
    @Column(unique = true)
    private String code;

    @Column(name = "location_id")
    private Long locationId;

    @Column(name = "status")
    @Enumerated(EnumType.STRING)
    private OperationalStatus status;

    // The column is named type but the attribute is zoneType, and JPQL and Criteria refer to the
    // attribute name.
    @Column(name = "type")
    @Enumerated(EnumType.STRING)
    private ZoneType zoneType;
}
