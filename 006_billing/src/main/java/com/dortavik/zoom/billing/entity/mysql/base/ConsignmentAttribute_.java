/*
 * JPA static metamodel for the consignment attribute mapping, exposing the book graph association
 * and the book id for typed criteria queries.
 */
package com.dortavik.zoom.billing.entity.mysql.base;

import com.dortavik.zoom.billing.entity.mysql.ConsignmentBookGraph;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ConsignmentAttribute.class)
public abstract class ConsignmentAttribute_ extends OwnerWiseAuditableEntity_ {

	public static volatile SingularAttribute<ConsignmentAttribute, ConsignmentBookGraph> consignmentBookGraph;
	public static volatile SingularAttribute<ConsignmentAttribute, Long> cnBookId;

}
