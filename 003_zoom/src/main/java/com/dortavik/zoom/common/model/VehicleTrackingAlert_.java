/*
 * Static JPA metamodel for VehicleTrackingAlert, filled in by the provider at startup so Criteria
 * queries can filter on fields such as alertType with matching Java types.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.VehicleTrackingAlertType;
import com.dortavik.zoom.common.pojo.AbstractVersionedEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(VehicleTrackingAlert.class)
public abstract class VehicleTrackingAlert_ extends AbstractVersionedEntity_ {
    /**
     * Typed by the enum, so comparisons must pass VehicleTrackingAlertType values rather than
     * strings.
     */
    public static volatile SingularAttribute<VehicleTrackingAlert, VehicleTrackingAlertType> alertType;
    public static volatile SingularAttribute<VehicleTrackingAlert, Double> latitude;
    public static volatile SingularAttribute<VehicleTrackingAlert, Long> tripId;
    public static volatile SingularAttribute<VehicleTrackingAlert, Long> id;
    public static volatile SingularAttribute<VehicleTrackingAlert, Double> longitude;
}
