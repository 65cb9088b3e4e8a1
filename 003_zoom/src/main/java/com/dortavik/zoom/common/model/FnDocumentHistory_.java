/*
 * Static metamodel of FnDocumentHistory, filled by the JPA provider at startup. It lets Criteria
 * queries refer to fnDocumentId, locationId, id and status with checked types instead of string
 * names.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.FNDocumentStatus;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(FnDocumentHistory.class)
public abstract class FnDocumentHistory_ extends AbstractEntity_ {

	public static volatile SingularAttribute<FnDocumentHistory, Long> fnDocumentId;
	public static volatile SingularAttribute<FnDocumentHistory, Long> locationId;
	public static volatile SingularAttribute<FnDocumentHistory, Long> id;
	public static volatile SingularAttribute<FnDocumentHistory, FNDocumentStatus> status;

}
