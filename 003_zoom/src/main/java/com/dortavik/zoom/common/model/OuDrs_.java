/*
 * Static metamodel for OuDrs, giving Criteria queries typed handles on its five declared fields.
 * blockedAt is typed Long as in the entity, so filters on it compare numbers.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.OuDrsStatus;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(OuDrs.class)
public abstract class OuDrs_ extends AbstractEntity_ {

	public static volatile SingularAttribute<OuDrs, Long> blockedById;
	public static volatile SingularAttribute<OuDrs, Long> locationId;
	public static volatile SingularAttribute<OuDrs, Long> blockedAt;
	public static volatile SingularAttribute<OuDrs, Long> id;
	public static volatile SingularAttribute<OuDrs, OuDrsStatus> status;

}
