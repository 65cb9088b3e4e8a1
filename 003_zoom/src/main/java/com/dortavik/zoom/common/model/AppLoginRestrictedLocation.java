/*
 * Links an application and a login restriction type to a restricted location id, one row of
 * app_login_restricted_location per link.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.ApplicationId;
import com.dortavik.zoom.common.enums.LoginRestrictionType;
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

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@Entity
@ToString(callSuper = true)
@Table(name = "app_login_restricted_location")
public class AppLoginRestrictedLocation extends AbstractEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Stored by constant name, so renaming an ApplicationId constant breaks reading existing rows.
     */
    @Column(name = "app_id")
    @Enumerated(EnumType.STRING)
    private ApplicationId appId;

    @Column(name = "login_restriction_type")
    @Enumerated(EnumType.STRING)
    private LoginRestrictionType loginRestrictionType;

    @Column(name = "restricted_location_id")
    private Long restrictedLocationId;

    /**
     * Sets all four fields directly; pass a null id for a new row so the identity column assigns
     * one.
     */
    public AppLoginRestrictedLocation(Long id, ApplicationId appId, LoginRestrictionType loginRestrictionType,
        Long restrictedLocationId) {
        this.id = id;
        this.appId = appId;
        this.loginRestrictionType = loginRestrictionType;
        this.restrictedLocationId = restrictedLocationId;
    }

    /**
     * JPA builds instances through a no-argument constructor when loading rows, and declaring the
     * four-argument one removes the default, so this one is written out.
     */
    public AppLoginRestrictedLocation() {
    }
}
