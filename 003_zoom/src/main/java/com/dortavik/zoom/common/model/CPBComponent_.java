package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.CPBComponentRules;
import com.dortavik.zoom.common.pojo.AbstractVersionedEntity_;

import java.util.Set;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * Static metamodel for CPBComponent, filled by the persistence provider at startup.
 * applicableRules is declared as a singular attribute because the entity's Set field is mapped through a converter.
 */
@StaticMetamodel(CPBComponent.class)
public abstract class CPBComponent_ extends AbstractVersionedEntity_ {

	public static volatile SingularAttribute<CPBComponent, Set<CPBComponentRules>> applicableRules;
	public static volatile SingularAttribute<CPBComponent, String> name;
	public static volatile SingularAttribute<CPBComponent, Long> id;
	public static volatile SingularAttribute<CPBComponent, Boolean> isActive;
	public static volatile SingularAttribute<CPBComponent, Integer> executionOrder;

}
