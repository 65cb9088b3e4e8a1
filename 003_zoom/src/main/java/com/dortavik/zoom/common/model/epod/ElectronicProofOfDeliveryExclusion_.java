/*
 * Static JPA metamodel for ElectronicProofOfDeliveryExclusion. The persistence provider fills each
 * static attribute at startup, so Criteria queries can refer to entity fields with type checking
 * instead of by string name. Attributes inherited from AbstractEntity are reached through
 * AbstractEntity_.
 */
package com.dortavik.zoom.common.model.epod;

import com.dortavik.zoom.common.enums.epod.ElectronicProofOfDeliveryExclusionPropertyName;
import com.dortavik.zoom.common.enums.epod.ElectronicProofOfDeliveryExclusionStatus;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ElectronicProofOfDeliveryExclusion.class)
public abstract class ElectronicProofOfDeliveryExclusion_ extends AbstractEntity_ {

	/**
	 * These fields are volatile because the provider writes them during initialisation and query
	 * code on other threads reads them later. They are null until the metamodel is populated.
	 */
	public static volatile SingularAttribute<ElectronicProofOfDeliveryExclusion, Long> coDomainId;
	public static volatile SingularAttribute<ElectronicProofOfDeliveryExclusion, ElectronicProofOfDeliveryExclusionPropertyName> propertyName;
	public static volatile SingularAttribute<ElectronicProofOfDeliveryExclusion, Long> id;
	public static volatile SingularAttribute<ElectronicProofOfDeliveryExclusion, ElectronicProofOfDeliveryExclusionStatus> exclusionStatus;
	public static volatile SingularAttribute<ElectronicProofOfDeliveryExclusion, Long> domainId;

}
