/*
 * Static JPA metamodel for VehicleLocationTracking: the provider fills each static attribute when
 * the persistence unit starts, letting Criteria queries name fields with checked types, as in
 * root.get(VehicleLocationTracking_.latitude); base class attributes come from
 * AbstractVersionedEntity_.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractVersionedEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(VehicleLocationTracking.class)
public abstract class VehicleLocationTracking_ extends AbstractVersionedEntity_ {
    public static volatile SingularAttribute<VehicleLocationTracking, Double> latitude;
    public static volatile SingularAttribute<VehicleLocationTracking, String> vehicleNumber;
    public static volatile SingularAttribute<VehicleLocationTracking, Long> id;
    public static volatile SingularAttribute<VehicleLocationTracking, Long> locationUpdatedAt;
    public static volatile SingularAttribute<VehicleLocationTracking, Double> longitude;
}
