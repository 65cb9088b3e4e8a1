/*
 * Static metamodel for ErrorCodeDetailModel, populated by the JPA provider. It gives Criteria
 * queries typed handles on an entry's error code, language, title, description and active flag.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.Language;
import com.dortavik.zoom.common.enums.error.ZoomErrorCode;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ErrorCodeDetailModel.class)
public abstract class ErrorCodeDetailModel_ extends AbstractEntity_ {
	/**
	 * Typed by ZoomErrorCode. Together with language below, it lets a query match one error code
	 * in a given Language.
	 */
	public static volatile SingularAttribute<ErrorCodeDetailModel, ZoomErrorCode> errorCode;
	public static volatile SingularAttribute<ErrorCodeDetailModel, String> description;
	public static volatile SingularAttribute<ErrorCodeDetailModel, Language> language;
	public static volatile SingularAttribute<ErrorCodeDetailModel, Long> id;
	public static volatile SingularAttribute<ErrorCodeDetailModel, String> title;
	public static volatile SingularAttribute<ErrorCodeDetailModel, Boolean> isActive;
}
