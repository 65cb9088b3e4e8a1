/*
 * Static metamodel of FnDocument, set up by the JPA provider at startup for typed Criteria
 * queries. It extends AbstractVersionedEntity_ to mirror the entity's superclass, so inherited
 * attributes come from there. These field names must track the entity's fields whenever either
 * changes.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.FNDocumentStatus;
import com.dortavik.zoom.common.enums.FileTypes;
import com.dortavik.zoom.common.pojo.AbstractVersionedEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(FnDocument.class)
public abstract class FnDocument_ extends AbstractVersionedEntity_ {

	public static volatile SingularAttribute<FnDocument, Long> locationId;
	public static volatile SingularAttribute<FnDocument, Long> consignmentId;
	public static volatile SingularAttribute<FnDocument, Long> documentId;
	public static volatile SingularAttribute<FnDocument, Long> id;
	public static volatile SingularAttribute<FnDocument, String> barcode;
	public static volatile SingularAttribute<FnDocument, FileTypes> fileType;
	public static volatile SingularAttribute<FnDocument, FNDocumentStatus> status;

}
