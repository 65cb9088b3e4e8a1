/*
 * Static JPA metamodel for ConsignmentDocument, filled by the persistence provider so that
 * Criteria queries can name the entity's fields with checked types. It extends AbstractEntity_ to
 * match the entity's superclass, so inherited attributes come from there.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.DocumentStatus;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.joda.time.DateTime;

@StaticMetamodel(ConsignmentDocument.class)
public abstract class ConsignmentDocument_ extends AbstractEntity_ {

	public static volatile SingularAttribute<ConsignmentDocument, String> documentType;
	public static volatile SingularAttribute<ConsignmentDocument, String> documentNumber;
	public static volatile SingularAttribute<ConsignmentDocument, String> document;
	public static volatile SingularAttribute<ConsignmentDocument, String> goodsCategory;
	public static volatile SingularAttribute<ConsignmentDocument, Long> consignmentId;
	/**
	 * The attribute type must stay the Joda DateTime used by the entity field, or typed Criteria
	 * comparisons on documentValidity will not compile.
	 */
	public static volatile SingularAttribute<ConsignmentDocument, DateTime> documentValidity;
	public static volatile SingularAttribute<ConsignmentDocument, Long> id;
	public static volatile SingularAttribute<ConsignmentDocument, Boolean> isActive;
	public static volatile SingularAttribute<ConsignmentDocument, DocumentStatus> status;

}
