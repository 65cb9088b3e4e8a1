/*
 * Static JPA metamodel for OutboundDEPSRecord. The provider populates these fields once the
 * persistence unit starts, so Criteria code that reads them earlier gets null. The creation and
 * deletion attributes are inherited from AbstractCreateDeleteEntity_.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.DEPSType;
import com.dortavik.zoom.common.enums.OutboundDEPSShortagePackageStatus;
import com.dortavik.zoom.common.enums.OutboundDEPSStatus;
import com.dortavik.zoom.common.pojo.AbstractCreateDeleteEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(OutboundDEPSRecord.class)
public abstract class OutboundDEPSRecord_ extends AbstractCreateDeleteEntity_ {

    public static volatile SingularAttribute<OutboundDEPSRecord, Long> id;
    public static volatile SingularAttribute<OutboundDEPSRecord, Long> depsId;
    public static volatile SingularAttribute<OutboundDEPSRecord, Long> outboundLocationId;
    /**
     * Typed by the enum, so Criteria predicates on this attribute compare OutboundDEPSStatus
     * values, and the provider turns them into the stored names.
     */
    public static volatile SingularAttribute<OutboundDEPSRecord, OutboundDEPSStatus> outboundDEPSStatus;
    public static volatile SingularAttribute<OutboundDEPSRecord, OutboundDEPSShortagePackageStatus>
        outboundDEPSShortagePackageStatus;
    public static volatile SingularAttribute<OutboundDEPSRecord, DEPSType> depsType;
    public static volatile SingularAttribute<OutboundDEPSRecord, Long> reportedToId;
    public static volatile SingularAttribute<OutboundDEPSRecord, Long> verifyInchargeId;
    /**
     * Text attributes support Criteria string functions such as like on the situation,
     * complication and resolution notes.
     */
    public static volatile SingularAttribute<OutboundDEPSRecord, String> situation;
    public static volatile SingularAttribute<OutboundDEPSRecord, String> complication;
    public static volatile SingularAttribute<OutboundDEPSRecord, String> resolution;
}
