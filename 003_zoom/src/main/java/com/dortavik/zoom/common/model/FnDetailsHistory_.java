/*
 * JPA static metamodel for FnDetailsHistory: the persistence provider fills these static attribute
 * fields at startup, giving type-checked attribute references for Criteria queries. Each field
 * name must match an entity field, or it is left unset.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.FNDocumentStatus;
import com.dortavik.zoom.common.enums.FileTypes;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(FnDetailsHistory.class)
public abstract class FnDetailsHistory_ extends AbstractEntity_{

	public static volatile SingularAttribute<FnDetailsHistory, Long> fnId;
	public static volatile SingularAttribute<FnDetailsHistory, Long> contentId;
	public static volatile SingularAttribute<FnDetailsHistory, FNDocumentStatus> documentStatus;
	public static volatile SingularAttribute<FnDetailsHistory, Long> id;
	public static volatile SingularAttribute<FnDetailsHistory, FileTypes> contentType;

}
