/*
 * Static JPA metamodel for OutboundDEPSRecordStatusTimeLine. The persistence provider fills these
 * static attributes at startup, so Criteria queries can name entity fields with type checking
 * instead of strings.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.OutboundDEPSStatus;
import com.dortavik.zoom.common.pojo.AbstractCreateDeleteEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(OutboundDEPSRecordStatusTimeLine.class)
public abstract class OutboundDEPSRecordStatusTimeLine_ extends AbstractCreateDeleteEntity_ {
    public static volatile SingularAttribute<OutboundDEPSRecordStatusTimeLine, Long> id;
    public static volatile SingularAttribute<OutboundDEPSRecordStatusTimeLine, Long> depsId;
    /**
     * Each attribute name must match the entity field name exactly, for example outboundDEPSId
     * rather than outbound_deps_id, or the provider leaves it null.
     */
    public static volatile SingularAttribute<OutboundDEPSRecordStatusTimeLine, Long> outboundDEPSId;
    public static volatile SingularAttribute<OutboundDEPSRecordStatusTimeLine, OutboundDEPSStatus>
        outboundDEPSStatus;

}
