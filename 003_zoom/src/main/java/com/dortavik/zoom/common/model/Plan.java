/*
 * JPA entity mapped to the "plan" table, with one row per plan record holding its trip,
 * consignment, route, location, load and autoplanning fields. Lombok generates the accessors,
 * builder, constructors and toString. Equality and hashing are written by hand below, and both use
 * the same field list so that equal plans always hash alike.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.CPBCategory;
import com.dortavik.zoom.common.enums.Version;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.math.BigDecimal;
import java.util.Objects;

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

@NoArgsConstructor
@AllArgsConstructor
@Entity
@ToString
@Table(name = "plan")
@Builder
@Getter
@Setter
public class Plan extends AbstractEntity {

    private static final long serialVersionUID = 1L;

    /**
     * The database identity column assigns the key when the row is inserted, so a built but
     * unsaved plan keeps whatever id the builder set, usually null.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(name = "plan_id")
    private Long planId;

    @Column(name = "vehicle_type")
    private String vehicleType;

    @Column(name = "trip_id")
    private Long tripId;

    @Column(name = "consignment_id")
    private Long consignmentId;

    @Column(name = "is_autoplanned")
    private Boolean isAutoplanned;

    @Column(name = "is_autoplan_eligible")
    private Boolean isAutoplanEligible;

    @Column(name = "is_arrived")
    private Boolean isArrived;

    @Column(name = "volume")
    private Double volume;

    @Column(name = "weight")
    private Double weight;

    /**
     * The enum is stored as its constant name, so renaming a CPBCategory constant leaves existing
     * rows unreadable.
     */
    @Column(name = "cpb_category")
    @Enumerated(EnumType.STRING)
    private CPBCategory cpbCategory;

    @Column(name = "cn_score")
    private BigDecimal cnScore;

    @Column(name = "priority")
    private Integer priority;

    @Column(name = "route_id")
    private Long routeId;

    @Column(name = "from_location_id")
    private Long fromLocationId;

    @Column(name = "to_location_id")
    private Long toLocationId;

    /**
     * The version is stored by constant name, just as cpbCategory is, so renaming a Version
     * constant breaks existing rows in the same way.
     */
    @Column(name = "autoplan_version")
    @Enumerated(EnumType.STRING)
    private Version autoplanVersion;

    @Column(name = "boost")
    private Long boost;

    // boost is not part of equality
    @Override
    public boolean equals(Object o) {
        // This returns early when both references are the same object, which skips the comparison
        // of all the fields.
        if (this == o) {
            return true;
        }
        // A null argument fails this instanceof test, so the method returns false for null.
        if (!(o instanceof Plan)) {
            return false;
        }
        Plan plan = (Plan) o;
        // Objects.equals treats two nulls as equal. Doubles are compared through Double.equals, so
        // 0.0 and -0.0 differ. BigDecimal.equals takes scale into account, so a cnScore of 1.0 is
        // not equal to 1.00.
        return Objects.equals(getId(), plan.getId()) && Objects.equals(getPlanId(), plan.getPlanId())
                && Objects.equals(getVehicleType(), plan.getVehicleType())
                && Objects.equals(getTripId(), plan.getTripId())
                && Objects.equals(getConsignmentId(), plan.getConsignmentId())
                && Objects.equals(getIsAutoplanned(), plan.getIsAutoplanned())
                && Objects.equals(getIsAutoplanEligible(), plan.getIsAutoplanEligible())
                && Objects.equals(getIsArrived(), plan.getIsArrived()) && Objects.equals(getVolume(), plan.getVolume())
                && Objects.equals(getWeight(), plan.getWeight()) && getCpbCategory() == plan.getCpbCategory()
                && Objects.equals(getCnScore(), plan.getCnScore()) && Objects.equals(getPriority(), plan.getPriority())
                && Objects.equals(getRouteId(), plan.getRouteId())
                && Objects.equals(getFromLocationId(), plan.getFromLocationId())
                && Objects.equals(getToLocationId(), plan.getToLocationId())
                && getAutoplanVersion() == plan.getAutoplanVersion();
    }

    @Override
    public int hashCode() {
        // This hashes the same 17 fields that equals compares, leaving out boost. A field added to
        // or removed from equals must change here as well, or equal plans could land in different
        // hash buckets.
        return Objects.hash(getId(), getPlanId(), getVehicleType(), getTripId(), getConsignmentId(), getIsAutoplanned(),
                getIsAutoplanEligible(), getIsArrived(), getVolume(), getWeight(), getCpbCategory(), getCnScore(),
                getPriority(), getRouteId(), getFromLocationId(), getToLocationId(), getAutoplanVersion());
    }
}
