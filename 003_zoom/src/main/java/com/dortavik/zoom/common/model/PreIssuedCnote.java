/*
 * JPA entity for the pre_issued_cnote table, holding one cnote string tied to a client id together
 * with an active flag, a requested flag and the time of the request. The version and other base
 * columns come from AbstractVersionedEntity. Lombok generates the accessors, equals and hashCode,
 * toString, both constructors and a builder, so the class declares only fields.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractVersionedEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.NonNull;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.annotations.Type;
import org.joda.time.DateTime;

@Entity
@Table(name = "pre_issued_cnote")
@Getter
@Setter
@ToString
@AllArgsConstructor
@NoArgsConstructor
@Builder
@Data
public class PreIssuedCnote extends AbstractVersionedEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The value comes from the database identity column, so the id stays null until the entity has
     * been persisted.
     */
    @Id
    @Column
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(name = "cnote")
    @NonNull
    private String cnote;

    @Column(name = "client_id")
    @NonNull
    private Long clientId;

    @Column(name = "is_active")
    @NonNull
    private Boolean isActive;

    @Column(name = "is_requested")
    private Boolean isRequested;

    /**
     * Read and written through the custom Hibernate type JodaDateTimeAsMillis instead of the
     * default mapping, so the column format is whatever that type defines.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "requested_at")
    @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
    private DateTime requestedAt;

}
