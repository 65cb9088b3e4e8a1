/*
 * Static JPA metamodel for ConsignmentAlert, inheriting the attributes of AbstractAlertEntity_.
 * The provider assigns these static volatile fields when the persistence unit starts, so they are
 * null before that. Criteria code then uses them, for example ConsignmentAlert_.priority as a
 * typed Integer path, to filter or sort alerts without string attribute names.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.ConsignmentAlertType;
import com.dortavik.zoom.common.enums.ConsignmentStatus;
import com.dortavik.zoom.common.pojo.AbstractAlertEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.joda.time.DateTime;

@StaticMetamodel(ConsignmentAlert.class)
public abstract class ConsignmentAlert_ extends AbstractAlertEntity_ {

    public static volatile SingularAttribute<ConsignmentAlert, Boolean> isIncomingCnAlert;
    public static volatile SingularAttribute<ConsignmentAlert, Long> clientId;
    public static volatile SingularAttribute<ConsignmentAlert, ConsignmentAlertType> alertType;
    public static volatile SingularAttribute<ConsignmentAlert, Long> consignmentId;
    public static volatile SingularAttribute<ConsignmentAlert, Boolean> isCeAlert;
    public static volatile SingularAttribute<ConsignmentAlert, Long> toLocationId;
    public static volatile SingularAttribute<ConsignmentAlert, Long> fromLocationId;
    public static volatile SingularAttribute<ConsignmentAlert, Integer> priority;
    public static volatile SingularAttribute<ConsignmentAlert, ConsignmentStatus> consignmentStatus;
    public static volatile SingularAttribute<ConsignmentAlert, Long> toOU;
    /**
     * Typed as DateTime to match the entity field; the custom user type on the entity handles the
     * column conversion, not this attribute.
     */
    public static volatile SingularAttribute<ConsignmentAlert, DateTime> podUploadTime;
    public static volatile SingularAttribute<ConsignmentAlert, Long> fromOU;
    public static volatile SingularAttribute<ConsignmentAlert, Long> id;

}
