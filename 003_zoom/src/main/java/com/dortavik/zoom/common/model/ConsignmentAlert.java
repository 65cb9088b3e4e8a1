/*
 * Persists one alert about a consignment in the consignment_alert table. Each alert holds the
 * consignment and client ids, the alert type, from and to location and OU ids, the consignment
 * status, a POD upload time, two flags and a priority. It extends AbstractAlertEntity and carries
 * the Auditable annotation naming the same table. Lombok generates the accessors, constructors,
 * equality, toString and a builder named ConsignmentAlertBuilder.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.enums.ConsignmentAlertType;
import com.dortavik.zoom.common.enums.ConsignmentStatus;
import com.dortavik.zoom.common.pojo.AbstractAlertEntity;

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
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.hibernate.annotations.Type;
import org.joda.time.DateTime;

/**
 * equals, hashCode and toString call the superclass versions first, then use every field here
 * including the generated id, so an unsaved alert's hash changes once the database assigns its id.
 * Builder.Default makes builder() start isIncomingCnAlert at FALSE and priority at -1, while
 * isCeAlert has no default and stays null unless set.
 */
@Entity
@Table(name = "consignment_alert")
@AllArgsConstructor
@NoArgsConstructor
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
@Data
@Builder(builderClassName = "ConsignmentAlertBuilder")
@Auditable(auditTableName = "consignment_alert")
public class ConsignmentAlert extends AbstractAlertEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Column(name = "id")
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(name = "consignment_id")
    private Long consignmentId;

    @Column(name = "client_id")
    private Long clientId;

    @Column(name = "alert_type")
    @Enumerated(EnumType.STRING)
    private ConsignmentAlertType alertType;

    @Column(name = "from_location_id")
    private Long fromLocationId;

    @Column(name = "to_location_id")
    private Long toLocationId;

    @Column(name = "from_ou")
    private Long fromOU;

    @Column(name = "to_ou")
    private Long toOU;

    /**
     * The enum name is stored as text, so ConsignmentStatus constants cannot be renamed without
     * migrating existing rows.
     */
    @Column(name = "consignment_status")
    @Enumerated(EnumType.STRING)
    private ConsignmentStatus consignmentStatus;

    /**
     * Converted by the project's JodaLocalTimeAsMillis Hibernate user type rather than a standard
     * JPA mapping, so the column format depends on that class.
     */
    @Column(name = "pod_upload_time")
    @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaLocalTimeAsMillis")
    private DateTime podUploadTime;

    /**
     * Whether this is a CE alert
     */
    @Column(name = "is_ce_alert")
    private Boolean isCeAlert;

    /**
     * Whether this is an incoming CNote alert
     */
    @Column(name = "is_incoming_cn_alert")
    @Builder.Default
    private Boolean isIncomingCnAlert = Boolean.FALSE;

    /**
     * Priority of the alert
     */
    @Column(name = "priority")
    @Builder.Default
    private Integer priority = -1;
}
