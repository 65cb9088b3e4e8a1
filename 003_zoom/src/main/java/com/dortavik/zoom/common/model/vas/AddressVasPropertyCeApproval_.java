/*
 * JPA static metamodel for AddressVasPropertyCeApproval. The persistence provider fills each
 * static attribute at startup, and criteria queries then use these attributes to name entity
 * fields with compile-time type checking instead of strings. Attributes inherited from
 * AbstractEntity come from AbstractEntity_.
 */
package com.dortavik.zoom.common.model.vas;

import com.dortavik.zoom.common.enums.EntityType;
import com.dortavik.zoom.common.enums.ce.CeApprovalStatus;
import com.dortavik.zoom.common.enums.vas.VasEntityType;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(AddressVasPropertyCeApproval.class)
public abstract class AddressVasPropertyCeApproval_ extends AbstractEntity_ {

  /**
   * Each attribute must keep the name and type of the entity field it mirrors, so renaming a field
   * in the entity needs the same change here.
   */
  public static volatile SingularAttribute<AddressVasPropertyCeApproval, Long> id;
  public static volatile SingularAttribute<AddressVasPropertyCeApproval, Long> addressId;
  public static volatile SingularAttribute<AddressVasPropertyCeApproval, Long> clientAddressId;
  public static volatile SingularAttribute<AddressVasPropertyCeApproval, Long> entityId;
  public static volatile SingularAttribute<AddressVasPropertyCeApproval, EntityType> entityType;
  public static volatile SingularAttribute<AddressVasPropertyCeApproval, VasEntityType> vasEntityType;
  public static volatile SingularAttribute<AddressVasPropertyCeApproval, Long> vasEntityValue;
  public static volatile SingularAttribute<AddressVasPropertyCeApproval, CeApprovalStatus> ceApprovalStatus;
  public static volatile SingularAttribute<AddressVasPropertyCeApproval, Boolean> isActive;
}
