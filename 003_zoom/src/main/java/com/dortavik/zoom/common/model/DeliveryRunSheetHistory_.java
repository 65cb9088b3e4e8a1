/*
 * Static metamodel for DeliveryRunSheetHistory, populated by the persistence provider at startup.
 * Criteria queries use these handles to refer to history attributes by type-checked reference;
 * inherited attributes come from AbstractEntity_.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.DeliveryRunSheetStatus;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.joda.time.DateTime;

@StaticMetamodel(DeliveryRunSheetHistory.class)
public abstract class DeliveryRunSheetHistory_  extends AbstractEntity_ {
    /**
     * Typed as Joda DateTime to match the entity field, so Criteria comparisons on dispatchTime
     * take DateTime arguments.
     */
    public static volatile SingularAttribute<DeliveryRunSheetHistory, DateTime> dispatchTime;
    public static volatile SingularAttribute<DeliveryRunSheetHistory, Long> locationId;
    /**
     * Use this handle to filter history by run sheet, since there is no association to join
     * through.
     */
    public static volatile SingularAttribute<DeliveryRunSheetHistory, Long> deliveryRunSheetId;
    public static volatile SingularAttribute<DeliveryRunSheetHistory, String> vehicleNumber;
    public static volatile SingularAttribute<DeliveryRunSheetHistory, Long> id;
    public static volatile SingularAttribute<DeliveryRunSheetHistory, String> vehicleType;
    public static volatile SingularAttribute<DeliveryRunSheetHistory, DeliveryRunSheetStatus> status;
}
