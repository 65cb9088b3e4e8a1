/*
 * Static JPA metamodel for ConsignmentEWaybillMetadata that gives Criteria queries typed handles
 * to its metadata, id and consignmentEWaybillId attributes. The persistence provider fills these
 * static fields when the persistence unit starts.
 */
package com.dortavik.zoom.common.model.ewaybill;

import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ConsignmentEWaybillMetadata.class)
public abstract class ConsignmentEWaybillMetadata_ extends AbstractEntity_ {

	public static volatile SingularAttribute<ConsignmentEWaybillMetadata, String> metadata;
	public static volatile SingularAttribute<ConsignmentEWaybillMetadata, Long> id;
	public static volatile SingularAttribute<ConsignmentEWaybillMetadata, Long> consignmentEWaybillId;

}
