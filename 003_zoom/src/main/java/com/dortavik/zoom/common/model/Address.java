/*
 * Maps one row of the address table to a JPA entity with a database-generated key, the state
 * stored by enum name, and city and locality held as plain id columns rather than joined entities.
 * Lombok supplies the accessors, and getAddressInString builds a one-line summary from some of the
 * fields.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.States;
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

@Getter
@Setter
@Entity
@Table(name = "address")
public class Address extends AbstractEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * EnumType.STRING stores the constant's name, so renaming a States constant leaves existing
     * rows unreadable.
     */
    @Column(name = "state")
    @Enumerated(EnumType.STRING)
    private States states;

    @Column(name = "pincode")
    private String pincode;

    @Column(name = "detailed_address")
    private String detailedAddress;

    @Column(name = "landmark")
    private String landmark;

    @Column(name = "city_id")
    private Long cityId;

    @Column(name = "locality_id")
    private Long localityId;

    @Column(name = "floor_number")
    private Long floorNumber;

    @Column(name = "latitude")
    private Double latitude;

    @Column(name = "longitude")
    private Double longitude;

    @Column(name = "pickup_geofence_adherence")
    private Boolean pickupGeofenceAdherence;

    /**
     * Appends each non-null part in a fixed order, putting a comma before every part after the
     * detailed address; cityId, floor, coordinates and the geofence flag are left out. Example:
     * "12 Main Rd", pincode "560001", landmark "Temple" and localityId 7 give "12 Main Rd,PIN
     * 560001,LANDMARK:Temple,LOCALITY:7". With detailedAddress null the result starts with a
     * comma, and with every part null it is empty.
     */
    public String getAddressInString() {
        StringBuilder sb = new StringBuilder();
        if (null != detailedAddress) {
            sb.append(detailedAddress);
        }
        if (null != pincode) {
            sb.append(",");
            sb.append("PIN ");
            sb.append(pincode);
        }
        if (null != states) {
            sb.append(",");
            sb.append(states);
        }
        if (null != landmark) {
            sb.append(",");
            sb.append("LANDMARK:");
            sb.append(landmark);
        }
        if (null != localityId) {
            sb.append(",");
            sb.append("LOCALITY:");
            sb.append(localityId);
        }
        return sb.toString();
    }

}
