/*
 * JPA static metamodel for InboundDEPSRecord, giving Criteria API queries typed references to its
 * persistent attributes. The persistence provider assigns these static fields when the persistence
 * unit starts, so they are null before that. The entity's transient fields have no entry here, and
 * the inherited attributes come from AbstractCreateDeleteEntity_.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.DEPSStatus;
import com.dortavik.zoom.common.enums.DamageContentStatus;
import com.dortavik.zoom.common.enums.DamageExtentType;
import com.dortavik.zoom.common.enums.DamageRepackageReason;
import com.dortavik.zoom.common.enums.NotTornPackagingDetail;
import com.dortavik.zoom.common.enums.ShortagePackageStatus;
import com.dortavik.zoom.common.pojo.AbstractCreateDeleteEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(InboundDEPSRecord.class)
public abstract class InboundDEPSRecord_ extends AbstractCreateDeleteEntity_ {

    /**
     * Each field name must match the entity field exactly, and the type parameter must match the
     * field's Java type, or the provider cannot bind the attribute.
     */
    public static volatile SingularAttribute<InboundDEPSRecord, DamageExtentType> damageExtentType;
    public static volatile SingularAttribute<InboundDEPSRecord, ShortagePackageStatus> shortagePackageStatus;
    public static volatile SingularAttribute<InboundDEPSRecord, String> comments;
    public static volatile SingularAttribute<InboundDEPSRecord, DEPSStatus> depsStatus;
    public static volatile SingularAttribute<InboundDEPSRecord, DamageContentStatus> damageContentStatus;
    public static volatile SingularAttribute<InboundDEPSRecord, DamageRepackageReason> damageRepackageReason;
    public static volatile SingularAttribute<InboundDEPSRecord, Long> depsId;
    public static volatile SingularAttribute<InboundDEPSRecord, String> packageMaterial;
    public static volatile SingularAttribute<InboundDEPSRecord, String> packagedBy;
    public static volatile SingularAttribute<InboundDEPSRecord, Long> id;
    public static volatile SingularAttribute<InboundDEPSRecord, NotTornPackagingDetail>
        notTornPackagingDetail;

    public static volatile SingularAttribute<InboundDEPSRecord, Long> inboundLocationId;
}
