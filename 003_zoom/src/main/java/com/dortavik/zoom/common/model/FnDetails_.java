/*
 * Static metamodel of FnDetails, populated by the JPA provider at startup for typed Criteria
 * queries. Its isActive attribute is the one behind the is_active column that the entity's @Where
 * clause filters on.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.FileTypes;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(FnDetails.class)
public abstract class FnDetails_ extends AbstractEntity_ {

	public static volatile SingularAttribute<FnDetails, Long> fnId;
	public static volatile SingularAttribute<FnDetails, Long> contentId;
	public static volatile SingularAttribute<FnDetails, Long> id;
	public static volatile SingularAttribute<FnDetails, Boolean> isActive;
	public static volatile SingularAttribute<FnDetails, FileTypes> contentType;

}
