/*
 * JPA static metamodel for the owner-wise auditable entity; it adds no attributes of its own.
 */
package com.dortavik.zoom.billing.entity.mysql.base;

import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(OwnerWiseAuditableEntity.class)
public abstract class OwnerWiseAuditableEntity_ extends BaseAuditableEntity_ {


}
