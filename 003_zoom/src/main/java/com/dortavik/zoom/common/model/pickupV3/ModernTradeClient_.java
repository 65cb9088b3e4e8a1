/*
 * Static JPA metamodel for ModernTradeClient, whose volatile fields the provider assigns at
 * startup. Each field must share its name and type with a persistent attribute of the entity, so
 * renaming one side without the other leaves the field unpopulated.
 */
package com.dortavik.zoom.common.model.pickupV3;

import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ModernTradeClient.class)
public abstract class ModernTradeClient_ extends AbstractEntity_ {

	public static volatile SingularAttribute<ModernTradeClient, String> identifier;
	public static volatile SingularAttribute<ModernTradeClient, Boolean> fcDetailsRequired;
	public static volatile SingularAttribute<ModernTradeClient, String> displayName;
	public static volatile SingularAttribute<ModernTradeClient, Boolean> appointmentDetailsRequired;
	public static volatile SingularAttribute<ModernTradeClient, Long> id;
	public static volatile SingularAttribute<ModernTradeClient, Boolean> isActive;

}
