/*
 * Records, for one user and location, the application's current version alongside allowed minimum
 * and maximum versions. Rows map to app_release_monitor and are audited into a table of the same
 * name. Lombok provides the builder and both constructors.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.enums.ApplicationId;
import com.dortavik.zoom.common.pojo.AbstractEntity;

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

@Getter
@Setter
@Entity
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Table(name = "app_release_monitor")
@Auditable(auditTableName = "app_release_monitor")
public class AppReleaseMonitor extends AbstractEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(name = "user_id")
    private Long userId;

    @Column(name = "location_id")
    private Long locationId;

    @Column(name = "app_id")
    @Enumerated(EnumType.STRING)
    private ApplicationId appId;

    /**
     * The three versions are free-form strings; nothing in this class parses or compares them, so
     * any range check happens in the calling code.
     */
    @Column(name = "min_allowed_version")
    private String minAllowedVersion;

    @Column(name = "max_allowed_version")
    private String maxAllowedVersion;

    @Column(name = "current_version")
    private String currentVersion;
}
